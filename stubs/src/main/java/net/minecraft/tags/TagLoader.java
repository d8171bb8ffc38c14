// Stand-in for TagLoader; stand-in only: contains(), reading data/<ns>/tags/ files once.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.resources.*;

public final class TagLoader {
    private static final Map<String, Set<Identifier>> CACHE = Collections.synchronizedMap(new HashMap<>());
    public static boolean contains(TagKey<?> tag, Identifier id) { return entries(tag.registry().identifier().getPath(), tag.location()).contains(id); }
    private static Set<Identifier> entries(String registry, Identifier tag) {
        String file = "data/" + tag.getNamespace() + "/tags/" + registry + "/" + tag.getPath() + ".json";
        Set<Identifier> result = CACHE.get(file);
        if (result != null) return result;
        CACHE.put(file, result = new HashSet<>());
        try {
            for (URL url : Collections.list(TagLoader.class.getClassLoader().getResources(file))) try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                // Only string entries are read, not Minecraft's object form with id and required,
                // and matching files from all classpath roots merge regardless of replace.
                for (JsonElement value : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("values")) {
                    String id = value.getAsString();
                    if (id.startsWith("#")) result.addAll(entries(registry, Identifier.parse(id.substring(1))));
                    else result.add(Identifier.parse(id));
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return result;
    }
}
