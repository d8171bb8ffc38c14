// Stand-in for ResultSlot: the crafting grid's result.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class ResultSlot extends Slot {
    private final Container craftSlots;
    public ResultSlot(Player player, Container craftSlots, Container container, int slot) { super(container, slot); this.craftSlots = craftSlots; }
    /**
     * Leftovers such as empty buckets are not returned, unlike the game.
     */
    public void onTake(Player player, ItemStack carried) {
        for (int i = 0; i < craftSlots.getContainerSize(); i++) craftSlots.getItem(i).shrink(1);
        craftSlots.setChanged();
    }
}
