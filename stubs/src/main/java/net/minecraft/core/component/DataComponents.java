// Stand-in for Minecraft's DataComponents: the item data kinds the mod and the host use.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

public interface DataComponents {
    DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    DataComponentType<Integer> DAMAGE = register("damage");
    DataComponentType<Component> ITEM_NAME = register("item_name");
    DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments");
    DataComponentType<Repairable> REPAIRABLE = register("repairable");
    DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
    DataComponentType<Equippable> EQUIPPABLE = register("equippable");
    DataComponentType<Weapon> WEAPON = register("weapon");
    DataComponentType<Tool> TOOL = register("tool");
    DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = register("charged_projectiles");
    DataComponentType<ArmorTrim> TRIM = register("trim");
    DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents");
    DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content");

    private static <T> DataComponentType<T> register(String name) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), DataComponentType.<T>builder().build());
    }
}
