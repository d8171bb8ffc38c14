/*
 * Boots the game with an operator and a visitor. It checks that every mixin listed in
 * moku_classes.mixins.json was merged into its targets and that the test help reaches operators
 * only. Target names come from the mixin bytes through ASM, and applied mixins from MixinMerged
 * annotations on the loaded targets' methods. Both sets hold qualified mixin class names and must
 * be equal. Player output is read by counting the messages a player received before and after a
 * command.
 */
package dev.caldafen.mokuclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class StartTest {
    @Test
    void bootsWithEveryMixinAndGivesTheHelpToOperatorsOnly() throws Exception {
        MinecraftServer server = KnotClient.boot();
        ServerPlayer operator = KnotClient.join(server, "Operator", true);
        ServerPlayer visitor = KnotClient.join(server, "Visitor", false);

        // Every configured mixin was merged into its target class as the agent loaded it.
        JsonObject config = new Gson().fromJson(new InputStreamReader(
                StartTest.class.getResourceAsStream("/moku_classes.mixins.json")), JsonObject.class);
        Set<String> configured = new TreeSet<>();
        Set<String> applied = new TreeSet<>();
        // Both the common and client arrays are checked; names are relative to the config's
        // package.
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                String mixin = config.get("package").getAsString() + "." + name.getAsString();
                configured.add(mixin);
                for (String target : targets(mixin)) {
                    // false loads the class without running its static initializers.
                    for (Method method : Class.forName(target, false, StartTest.class.getClassLoader())
                            .getDeclaredMethods()) {
                        // Mixin tags methods it merged with MixinMerged, whose mixin() names the
                        // mixin class.
                        MixinMerged merged = method.getAnnotation(MixinMerged.class);
                        if (merged != null) {
                            applied.add(merged.mixin());
                        }
                    }
                }
            }
        }
        assertEquals(configured, applied);

        List<String> help = type(operator, "/mokuclasses test help");
        assertEquals("Moku test commands:", help.get(0));
        assertEquals("/mokuclasses test stage <archetype> <1-11> - unlock through one exact step", help.get(5));
        assertEquals(12, help.size());

        List<String> refused = type(visitor, "/mokuclasses test help");
        assertFalse(refused.isEmpty());
        // The visitor gets some reply, but not the help header.
        assertFalse(refused.contains("Moku test commands:"));
    }

    // The @Mixin targets, read from the mixin's bytes (a mixin class must never be loaded).
    private static List<String> targets(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        // SKIP_CODE is enough since only class annotations are read.
        new ClassReader(StartTest.class.getResourceAsStream("/" + mixin.replace('.', '/') + ".class"))
                .accept(node, ClassReader.SKIP_CODE);
        // @Mixin has class retention, so ASM lists it among the invisible annotations.
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                // ASM keeps annotation values as a flat name, value list, so the value follows its
                // name; class values arrive as ASM Type objects.
                List<?> values = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
                return values.stream().map(type -> ((Type) type).getClassName()).toList();
            }
        }
        throw new AssertionError(mixin + " has no @Mixin");
    }

    // Types a chat command as the player: the messages it received for it.
    static List<String> type(ServerPlayer player, String line) {
        int before = player.receivedMessages().size();
        player.level().getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        // The copy holds only messages that arrived during the command, not ones added later.
        return List.copyOf(player.receivedMessages().subList(before, player.receivedMessages().size()));
    }
}
