// Stand-in for AnvilMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;
    public AnvilMenu(Player player) { super(player, 2); }
    public int getCost() { return cost.get(); }
    /**
     * Repairs only, priced without the game's prior-work penalty; renaming and enchantment merging
     * are absent.
     */
    public void createResult() {
        ItemStack base = inputSlots.getItem(0), addition = inputSlots.getItem(1), result = base.copy();
        int price = 0, max = base.getMaxDamage();
        repairItemCountCost = 0;
        if (base.isDamageableItem() && base.isValidRepairItem(addition)) {
            for (int unit; (unit = Math.min(result.getDamageValue(), max / 4)) > 0 && repairItemCountCost < addition.getCount(); price++, repairItemCountCost++)
                result.setDamageValue(result.getDamageValue() - unit);
        } else if (base.isDamageableItem() && addition.is(base.getItem()) && base.getDamageValue() > 0) {
            result.setDamageValue(base.getDamageValue() - (max - addition.getDamageValue()) - max * 12 / 100);
            price = 2;
        }
        resultSlots.setItem(0, price > 0 ? result : ItemStack.EMPTY);
        cost.set(price);
    }
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get());
        inputSlots.getItem(1).shrink(Math.max(repairItemCountCost, 1));
        inputSlots.setItem(0, ItemStack.EMPTY);
    }
}
