// Stand-in for SimpleContainer.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Empty here; Minecraft's version notifies container listeners.
     */
    public void setChanged() {}
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; setChanged(); }
}
