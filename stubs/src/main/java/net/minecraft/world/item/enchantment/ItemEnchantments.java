// Stand-in for ItemEnchantments.
package net.minecraft.world.item.enchantment;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() { return enchantments.entrySet(); }
    public boolean isEmpty() { return enchantments.isEmpty(); }
    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;
        public Mutable(ItemEnchantments from) { enchantments = new LinkedHashMap<>(from.enchantments); }
        public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) enchantments.remove(enchantment);
            else enchantments.put(enchantment, Math.min(level, 255));
        }
        public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > 0) set(enchantment, Math.max(level, getLevel(enchantment))); }
        public void removeIf(Predicate<Holder<Enchantment>> filter) { enchantments.keySet().removeIf(filter); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(Collections.unmodifiableMap(new LinkedHashMap<>(enchantments))); }
    }
}
