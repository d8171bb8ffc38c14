// Stand-in for RegistryAccess; stand-in only: builtin(), shared by all levels.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.block.*;

public class RegistryAccess {
    private static RegistryAccess builtin;
    public static synchronized RegistryAccess builtin() {
        if (builtin == null) {
            builtin = new RegistryAccess();
            List.of(Items.AIR, Blocks.AIR, Potions.AWKWARD);
            // Enchantments and trims come from bootstrap, not data packs.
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
