// Stand-in for Fabric Loader's Mixin bootstrap: a Java agent that applies the mods' mixins to classes as they load.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.fabricmc.loader.impl.launch.knot.MixinServiceKnot;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static volatile boolean started;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.debug.strict.targets", "true"); // a missing target class is an error
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // one JVM: server + client
        IMixinTransformer transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
        // Every mixin config is added whatever its environment field says, where Fabric Loader
        // skips configs meant for the other side.
        for (JsonObject mod : mods()) names(mod.get("mixins"), "config").forEach(Mixins::addConfiguration);
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || name.startsWith("org/spongepowered/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // else the JVM loads the class unmixed
                    System.err.println("Mixin failed on " + name);
                    t.printStackTrace();
                    return new byte[1];
                }
            }
        });
        started = true;
    }

    public static boolean started() { return started; }

    public static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                mods.add(new Gson().fromJson(reader, JsonObject.class));
            }
        }
        return mods;
    }

    public static List<String> names(JsonElement list, String key) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray())
            names.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
        return names;
    }
}
