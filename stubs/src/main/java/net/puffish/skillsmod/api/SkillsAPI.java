// Stand-in for Pufferfish's Skills' SkillsAPI: loads every data/*/puffish_skills on the class path; clickSkill is stand-in-only.
package net.puffish.skillsmod.api;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SkillsAPI {
    private static Map<Identifier, Category> categories;

    public static Optional<Category> getCategory(Identifier id) { return Optional.ofNullable(categories().get(id)); }

    public static boolean clickSkill(ServerPlayer player, Identifier categoryId, String skillId) {
        return getCategory(categoryId).flatMap(c -> c.getSkill(skillId).map(s -> c.unlock(player, s, true))).orElse(false);
    }

    /**
     * Categories load once on first use and stay cached; this stub never reloads them, unlike
     * Pufferfish's Skills, which rereads its data when data packs reload.
     */
    private static synchronized Map<Identifier, Category> categories() {
        if (categories != null) return categories;
        Map<Identifier, Category> loaded = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(SkillsAPI.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                try (Stream<Path> namespaces = Files.list("jar".equals(uri.getScheme()) ? zip(uri).getPath("data") : Path.of(uri))) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve("puffish_skills");
                        if (Files.isRegularFile(dir.resolve("config.json"))) load(loaded, ns.getFileName().toString().replace("/", ""), dir);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Pufferfish's Skills: cannot read data", e);
        }
        return categories = loaded;
    }

    private static FileSystem zip(URI uri) throws IOException {
        try {
            return FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(uri);
        }
    }

    private static void load(Map<Identifier, Category> into, String namespace, Path dir) {
        JsonObject config = obj(read(dir.resolve("config.json")), "version categories", "");
        check(config.get("version").getAsInt() == 3, "Pufferfish's Skills: " + dir + " is not config version 3");
        for (JsonElement name : config.get("categories").getAsJsonArray()) {
            Identifier id = Identifier.fromNamespaceAndPath(namespace, name.getAsString());
            try {
                into.put(id, new Category(id, dir.resolve("categories").resolve(name.getAsString())));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Pufferfish's Skills: category " + id + ": " + e.getMessage(), e);
            }
        }
    }

    static JsonElement read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static void check(boolean ok, String error) {
        if (!ok) throw new IllegalStateException(error);
    }

    static JsonObject obj(JsonElement e, String required, String optional) {
        check(e != null && e.isJsonObject(), "expected an object, got " + e);
        JsonObject o = e.getAsJsonObject();
        List<String> known = List.of((required + " " + optional).trim().split(" +"));
        for (String key : required.split(" ")) check(key.isEmpty() || o.has(key), "missing field " + key + " in " + o);
        for (Map.Entry<String, JsonElement> field : o.entrySet()) check(known.contains(field.getKey()), "unknown field " + field.getKey() + " in " + o);
        return o;
    }

    static JsonElement typed(JsonElement e, String type, String field) {
        JsonObject o = obj(e, "type data", "");
        check(o.get("type").getAsString().equals(type), "the stand-in has only " + type + " here, not " + o.get("type"));
        return obj(o.get("data"), field, "").get(field);
    }

    static int num(JsonObject o, String key, int fallback) { return o.has(key) ? o.get(key).getAsInt() : fallback; }
}
