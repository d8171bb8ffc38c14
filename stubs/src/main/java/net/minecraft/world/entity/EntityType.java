// Stand-in for Minecraft's EntityType: the entity types the host spawns, with their sizes, in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.item.ItemEntity;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", 0.6F, 1.8F, 1.62F);
    public static final EntityType<ItemEntity> ITEM = register("item", 0.25F, 0.25F, 0.2125F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", 0.5F, 0.5F, 0.425F);
    public static final EntityType<Snowball> SNOWBALL = register("snowball", 0.25F, 0.25F, 0.2125F);
    public static final EntityType<Arrow> ARROW = register("arrow", 0.5F, 0.5F, 0.13F);
    public static final EntityType<Blaze> BLAZE = register("blaze", 0.6F, 1.8F, 1.53F);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", 0.25F, 0.25F, 0.2125F);

    final float width, height, eyeHeight;
    private Holder.Reference<EntityType<?>> holder;

    private EntityType(float width, float height, float eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() { return holder; }

    private static <T extends Entity> EntityType<T> register(String id, float width, float height, float eyeHeight) {
        EntityType<T> type = new EntityType<>(width, height, eyeHeight);
        type.holder = Registry.registerForHolder(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", id), type);
        return type;
    }
}
