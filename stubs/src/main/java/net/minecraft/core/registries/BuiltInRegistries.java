// Stand-in for BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.block.*;

public interface BuiltInRegistries {
    /**
     * These are never frozen, so late registration works here; Minecraft's throw once frozen.
     */
    Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    Registry<Potion> POTION = new Registry<>(Registries.POTION);
}
