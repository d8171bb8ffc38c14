// Stand-in for Minecraft's RegistryAccess. Stand-in only: builtin(), the registries all levels share.
package net.minecraft.core;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.block.Blocks;

public class RegistryAccess {
    private static RegistryAccess builtin;

    public static synchronized RegistryAccess builtin() {
        if (builtin == null) {
            builtin = new RegistryAccess();
            List.of(Items.AIR, Blocks.AIR, Potions.AWKWARD);
            Enchantments.bootstrap(new Registry<>(Registries.ENCHANTMENT));
            TrimMaterials.bootstrap(new Registry<>(Registries.TRIM_MATERIAL));
            TrimPatterns.bootstrap(new Registry<>(Registries.TRIM_PATTERN));
        }
        return builtin;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = Registry.ALL.get(key.identifier());
        if (registry == null) throw new IllegalStateException("Missing registry " + key.identifier());
        return (Registry<E>) registry;
    }
}
