// Stand-in for EnchantmentTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.enchantment.*;

public interface EnchantmentTags {
    TagKey<Enchantment> CURSE = create("curse"), IN_ENCHANTING_TABLE = create("in_enchanting_table");
    private static TagKey<Enchantment> create(String name) { return TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)); }
}
