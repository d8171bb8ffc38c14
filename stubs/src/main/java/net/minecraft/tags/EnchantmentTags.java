// Stand-in for Minecraft's EnchantmentTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public interface EnchantmentTags {
    TagKey<Enchantment> CURSE = create("curse");
    TagKey<Enchantment> IN_ENCHANTING_TABLE = create("in_enchanting_table");

    private static TagKey<Enchantment> create(String name) { return TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)); }
}
