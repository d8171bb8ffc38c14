// Stand-in for Registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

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
