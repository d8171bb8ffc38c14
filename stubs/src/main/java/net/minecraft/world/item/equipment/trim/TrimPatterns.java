// Stand-in for TrimPatterns: the one pattern whose template is an item here.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class TrimPatterns {
    public static final ResourceKey<TrimPattern> SENTRY = ResourceKey.create(Registries.TRIM_PATTERN, Identifier.withDefaultNamespace("sentry"));
    public static void bootstrap(Registry<TrimPattern> registry) { Registry.register(registry, SENTRY.identifier(), new TrimPattern()); }
}
