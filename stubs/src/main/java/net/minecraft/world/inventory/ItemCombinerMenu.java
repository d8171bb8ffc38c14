// Stand-in for ItemCombinerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    protected ItemCombinerMenu(Player player, int inputs) {
        this.player = player;
        inputSlots = new SimpleContainer(inputs) { public void setChanged() { slotsChanged(this); } };
        for (int i = 0; i < inputs; i++) addSlot(new Slot(inputSlots, i));
        // No pickup check here; the game's anvil refuses the result when the player lacks the
        // level cost.
        addSlot(new Slot(resultSlots, 0) {
            public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
        });
    }
    public abstract void createResult();
    protected abstract void onTake(Player player, ItemStack stack);
    public void slotsChanged(Container container) { createResult(); }
}
