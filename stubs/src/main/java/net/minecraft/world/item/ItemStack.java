// Stand-in for ItemStack.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<Object>> patch = new HashMap<>();
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> typeHolder() { return getItem().builtInRegistryHolder(); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return typeHolder().is(tag); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public Component getHoverName() { return getItem().getName(); }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { if (isEmpty()) return EMPTY; ItemStack c = new ItemStack(item, count); c.patch.putAll(patch); return c; }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch)); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Optional<Object> patched = patch.get(type);
        return (T) (patched != null ? patched.orElse(null) : item.components.get(type));
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T value = get(type); return value != null ? value : fallback; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        if (item == null) return old;
        if (Objects.equals(item.components.get(type), value)) patch.remove(type);
        else patch.put(type, Optional.ofNullable(value));
        return old;
    }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage()); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage())); }
    /**
     * Ignores the unbreakable component, unlike the game, where an unbreakable stack is never
     * damageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isValidRepairItem(ItemStack material) { Repairable r = get(DataComponents.REPAIRABLE); return r != null && r.isValidRepairItem(material); }
    public void enchant(Holder<Enchantment> enchantment, int level) { EnchantmentHelper.updateEnchantments(this, e -> e.upgrade(enchantment, level)); }
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        // Visits only the item's own modifiers, unlike the game, which also visits attribute
        // modifiers from the stack's enchantments.
        getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).forEach(slot, action);
    }
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        // Passes a no-op break callback, so the entity is not told its equipped item broke, unlike
        // the game.
        if (entity.level() instanceof ServerLevel level) hurtAndBreak(amount, level, entity instanceof ServerPlayer p ? p : null, broken -> {});
    }
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        int change = processDurabilityChange(amount, level, player);
        if (change != 0) applyDamage(getDamageValue() + change, player, onBreak);
    }
    private int processDurabilityChange(int amount, ServerLevel level, ServerPlayer player) {
        if (!isDamageableItem() || player != null && player.hasInfiniteMaterials()) return 0;
        return amount > 0 ? EnchantmentHelper.processDurabilityChange(level, this, amount) : amount;
    }
    private void applyDamage(int newDamage, ServerPlayer player, Consumer<Item> onBreak) {
        setDamageValue(newDamage);
        if (getDamageValue() >= getMaxDamage()) { Item broken = getItem(); shrink(1); onBreak.accept(broken); }
    }
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        // Only enchantment lines follow the name, unlike the game, whose tooltip also covers other
        // components such as attribute modifiers.
        addDetailsToTooltip(context, TooltipDisplay.DEFAULT, player, flag, lines::add);
        return lines;
    }
    public void addDetailsToTooltip(Item.TooltipContext context, TooltipDisplay display, Player player, TooltipFlag flag, Consumer<Component> builder) {
        for (DataComponentType<ItemEnchantments> type : List.of(DataComponents.STORED_ENCHANTMENTS, DataComponents.ENCHANTMENTS)) {
            if (display.shows(type)) getOrDefault(type, ItemEnchantments.EMPTY).entrySet().forEach(e -> builder.accept(Enchantment.getFullname(e.getKey(), e.getValue())));
        }
    }
}
