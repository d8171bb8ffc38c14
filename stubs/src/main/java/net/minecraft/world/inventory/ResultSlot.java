// Stand-in for Minecraft's ResultSlot: the crafting result; taking it uses up one of each ingredient.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final Container craftSlots;

    public ResultSlot(Player player, Container craftSlots, Container container, int slot) {
        super(container, slot);
        this.craftSlots = craftSlots;
    }

    @Override
    public void onTake(Player player, ItemStack carried) {
        for (int i = 0; i < craftSlots.getContainerSize(); i++) craftSlots.getItem(i).shrink(1);
        craftSlots.setChanged();
    }
}
