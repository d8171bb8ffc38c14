// Stand-in for Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;

/**
 * Has no costs, slots or effects, unlike the game's record.
 */
public record Enchantment(Component description, TagKey<Item> supportedItems, TagKey<Item> primaryItems, int maxLevel, TagKey<Enchantment> exclusiveSet) {
    public int getMinLevel() { return 1; }
    public int getMaxLevel() { return maxLevel; }
    public boolean isSupportedItem(ItemStack stack) { return stack.is(supportedItems); }
    public boolean isPrimaryItem(ItemStack stack) { return primaryItems == null ? isSupportedItem(stack) : stack.is(primaryItems); }
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) { return !a.equals(b) && !excludes(a, b) && !excludes(b, a); }
    private static boolean excludes(Holder<Enchantment> a, Holder<Enchantment> b) { return a.value().exclusiveSet != null && b.is(a.value().exclusiveSet); }
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = Component.literal("").append(enchantment.value().description);
        if (level != 1 || enchantment.value().maxLevel != 1) name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        // Other names get no gray colour, unlike the game.
        return enchantment.is(EnchantmentTags.CURSE) ? name.withStyle(ChatFormatting.RED) : name;
    }
}
