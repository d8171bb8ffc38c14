// Stand-in for Inventory: 0-35 main, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class Inventory {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;
    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * Does nothing here; the game's counts each change.
     */
    public void setChanged() {}
    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return items[selected]; }
    static int slotOf(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? -1 : slot == EquipmentSlot.OFFHAND ? SLOT_OFFHAND : INVENTORY_SIZE + slot.getIndex(); }
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        mergeInto(selected, stack);
        mergeInto(SLOT_OFFHAND, stack);
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) mergeInto(i, stack);
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) if (items[i].isEmpty()) {
            items[i] = stack.copyWithCount(Math.min(stack.getCount(), stack.getMaxStackSize()));
            stack.shrink(items[i].getCount());
        }
        return stack.getCount() < before;
    }
    private void mergeInto(int slot, ItemStack stack) {
        ItemStack existing = items[slot];
        if (stack.isEmpty() || existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, stack)) return;
        int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
        if (moved <= 0) return;
        existing.grow(moved);
        stack.shrink(moved);
    }
    public int getFreeSlot() { for (int i = 0; i < INVENTORY_SIZE; i++) if (items[i].isEmpty()) return i; return -1; }
    public void addAndPickItem(ItemStack stack) {
        for (int i = 0; i < 9; i++) if (items[(selected + i) % 9].isEmpty()) { selected = (selected + i) % 9; break; }
        int free = getFreeSlot();
        if (!items[selected].isEmpty() && free != -1) items[free] = items[selected];
        items[selected] = stack;
    }
}
