// Stand-in for TrimMaterials.
package net.minecraft.world.item.equipment.trim;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class TrimMaterials {
    private static final List<ResourceKey<TrimMaterial>> ALL = new ArrayList<>();
    public static final ResourceKey<TrimMaterial> QUARTZ = key("quartz"), IRON = key("iron"), NETHERITE = key("netherite"),
        REDSTONE = key("redstone"), COPPER = key("copper"), GOLD = key("gold"), EMERALD = key("emerald"), DIAMOND = key("diamond"),
        LAPIS = key("lapis"), AMETHYST = key("amethyst"), RESIN = key("resin");
    /**
     * Registers blank materials, while the game's materials carry asset names and a description.
     */
    public static void bootstrap(Registry<TrimMaterial> registry) {
        for (ResourceKey<TrimMaterial> key : ALL) Registry.register(registry, key.identifier(), new TrimMaterial());
    }
    private static ResourceKey<TrimMaterial> key(String name) {
        ALL.add(ResourceKey.create(Registries.TRIM_MATERIAL, Identifier.withDefaultNamespace(name)));
        return ALL.get(ALL.size() - 1);
    }
}
