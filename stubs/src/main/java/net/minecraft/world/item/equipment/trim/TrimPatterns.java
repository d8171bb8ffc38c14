// Stand-in for TrimPatterns.
package net.minecraft.world.item.equipment.trim;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public final class TrimPatterns {
    public static final ResourceKey<TrimPattern> SENTRY = key("sentry"), COAST = key("coast");
    public static void bootstrap(Registry<TrimPattern> registry) {
        for (ResourceKey<TrimPattern> key : List.of(SENTRY, COAST))
            Registry.register(registry, key.identifier(), new TrimPattern(Component.translatable("trim_pattern.minecraft." + key.identifier().getPath())));
    }
    private static ResourceKey<TrimPattern> key(String name) { return ResourceKey.create(Registries.TRIM_PATTERN, Identifier.withDefaultNamespace(name)); }
}
