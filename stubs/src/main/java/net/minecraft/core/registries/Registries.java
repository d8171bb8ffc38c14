// Stand-in for Minecraft's Registries: the keys of the registries used.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public interface Registries {
    ResourceKey<Registry<Item>> ITEM = key("item");
    ResourceKey<Registry<Block>> BLOCK = key("block");
    ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    ResourceKey<Registry<MobEffect>> MOB_EFFECT = key("mob_effect");
    ResourceKey<Registry<Attribute>> ATTRIBUTE = key("attribute");
    ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
    ResourceKey<Registry<Potion>> POTION = key("potion");
    ResourceKey<Registry<Recipe<?>>> RECIPE = key("recipe");
    ResourceKey<Registry<DamageType>> DAMAGE_TYPE = key("damage_type");
    ResourceKey<Registry<Enchantment>> ENCHANTMENT = key("enchantment");
    ResourceKey<Registry<TrimMaterial>> TRIM_MATERIAL = key("trim_material");
    ResourceKey<Registry<TrimPattern>> TRIM_PATTERN = key("trim_pattern");
    ResourceKey<Registry<Level>> DIMENSION = key("dimension");

    private static <T> ResourceKey<Registry<T>> key(String path) { return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(path)); }
}
