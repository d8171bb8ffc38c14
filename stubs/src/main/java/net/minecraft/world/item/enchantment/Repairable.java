// Stand-in for Repairable.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public record Repairable(HolderSet<Item> items) {
    public boolean isValidRepairItem(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.typeHolder()); }
}
