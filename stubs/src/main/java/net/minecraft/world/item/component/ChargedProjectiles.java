// Stand-in for ChargedProjectiles.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.world.item.*;

public record ChargedProjectiles(List<ItemStack> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    public static ChargedProjectiles of(List<ItemStack> items) { return new ChargedProjectiles(items.stream().map(ItemStack::copy).toList()); }
    public List<ItemStack> getItems() { return items.stream().map(ItemStack::copy).toList(); }
    public boolean isEmpty() { return items.isEmpty(); }
}
