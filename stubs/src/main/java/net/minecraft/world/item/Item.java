// Stand-in for Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.*;
import net.minecraft.world.level.*;

public class Item {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");
    final Map<DataComponentType<?>, Object> components;
    Holder.Reference<Item> holder;
    /**
     * Copies components without requiring an item id, unlike the game, where building an Item
     * whose Properties lack an id throws.
     */
    public Item(Properties properties) { components = Map.copyOf(properties.components); }
    public Holder.Reference<Item> builtInRegistryHolder() { return holder; }
    public Component getName() { return (Component) components.get(DataComponents.ITEM_NAME); }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }
    /**
     * Always passes, unlike the game, which also eats consumables and swaps equippable items into
     * their slot.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public String toString() { return holder.key().identifier().toString(); }
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
        public Properties durability(int max) { return stacksTo(1).component(DataComponents.MAX_DAMAGE, max).component(DataComponents.DAMAGE, 0); }
        public Properties repairable(Item material) { return component(DataComponents.REPAIRABLE, new Repairable(HolderSet.direct(material.holder))); }
        public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }
        public Properties equippable(EquipmentSlot slot) { return component(DataComponents.EQUIPPABLE, new Equippable(slot)); }
    }
}
