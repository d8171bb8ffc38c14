// Stand-in for DataComponents.
package net.minecraft.core.component;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.*;
import net.minecraft.world.item.equipment.trim.*;

public interface DataComponents {
    /**
     * Only these components exist; Minecraft registers many more.
     */
    DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size"), MAX_DAMAGE = register("max_damage"), DAMAGE = register("damage");
    DataComponentType<Component> ITEM_NAME = register("item_name");
    DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments"), STORED_ENCHANTMENTS = register("stored_enchantments");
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
