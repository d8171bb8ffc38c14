// Stand-in for EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.arrow.*;
import net.minecraft.world.entity.projectile.throwableitemprojectile.*;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F, 1.8F, 1.62F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F, 0.25F, 0.2125F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>("experience_orb", 0.5F, 0.5F, 0.425F);
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>("snowball", 0.25F, 0.25F, 0.2125F);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", 0.5F, 0.5F, 0.13F);
    public static final EntityType<Blaze> BLAZE = new EntityType<>("blaze", 0.6F, 1.8F, 1.53F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6F, 1.95F, 1.74F);
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber", 0.25F, 0.25F, 0.2125F);
    final float width, height, eyeHeight;
    private final Holder.Reference<EntityType<?>> holder;
    private EntityType(String id, float width, float height, float eyeHeight) {
        this.width = width; this.height = height; this.eyeHeight = eyeHeight;
        holder = Registry.registerForHolder(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(id), this);
    }
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() { return holder; }
}
