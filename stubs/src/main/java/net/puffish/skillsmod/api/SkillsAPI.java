// Stand-in for Pufferfish's Skills' SkillsAPI: loads, on first use, the categories named by every
// data/<namespace>/puffish_skills/config.json on the class path (format version 3; unknown fields are errors).
// Stand-in-only: clickSkill(player, categoryId, skillId) is a player's click on a skill in the skills screen; it
// unlocks only an AFFORDABLE skill of an unlocked category and returns whether it did.
package net.puffish.skillsmod.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SkillsAPI {
    private static Map<Identifier, Category> categories;

    private SkillsAPI() {
    }

    public static Optional<Category> getCategory(Identifier id) {
        return Optional.ofNullable(categories().get(id));
    }

    public static boolean clickSkill(ServerPlayer player, Identifier categoryId, String skillId) {
        return getCategory(categoryId).flatMap(c -> c.getSkill(skillId)).map(s -> s.getCategory().unlock(player, s, true))
                .orElse(false);
    }

    private static synchronized Map<Identifier, Category> categories() {
        if (categories == null) {
            Map<Identifier, Category> loaded = new LinkedHashMap<>();
            try {
                for (URL url : Collections.list(SkillsAPI.class.getClassLoader().getResources("data"))) {
                    URI uri = url.toURI();
                    Path data = "jar".equals(uri.getScheme()) ? zip(uri).getPath("data") : Path.of(uri);
                    try (Stream<Path> namespaces = Files.list(data)) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve("puffish_skills");
                            if (Files.isRegularFile(dir.resolve("config.json"))) {
                                load(loaded, ns.getFileName().toString().replace("/", ""), dir);
                            }
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Pufferfish's Skills: cannot read data", e);
            }
            categories = loaded;
        }
        return categories;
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
        if (config.get("version").getAsInt() != 3) {
            throw new IllegalStateException("Pufferfish's Skills: " + dir + " is not config version 3");
        }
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

    // The object e with every field of `required` (space-separated) and no field outside required + optional.
    static JsonObject obj(JsonElement e, String required, String optional) {
        if (e == null || !e.isJsonObject()) {
            throw new IllegalStateException("expected an object, got " + e);
        }
        JsonObject o = e.getAsJsonObject();
        List<String> known = List.of((required + " " + optional).trim().split(" +"));
        for (String key : required.split(" ")) {
            if (!key.isEmpty() && !o.has(key)) {
                throw new IllegalStateException("missing field " + key + " in " + o);
            }
        }
        for (Map.Entry<String, JsonElement> field : o.entrySet()) {
            if (!known.contains(field.getKey())) {
                throw new IllegalStateException("unknown field " + field.getKey() + " in " + o);
            }
        }
        return o;
    }

    static int num(JsonObject o, String key, int fallback) {
        return o.has(key) ? o.get(key).getAsInt() : fallback;
    }
}
