// Stand-in for Minecraft's DamageSource: a damage type (key and values), the direct entity and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    private final Entity directEntity, causingEntity;

    public DamageSource(ResourceKey<DamageType> key, DamageType type, Entity directEntity, Entity causingEntity) {
        this.key = key;
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public float getFoodExhaustion() { return type.exhaustion(); }
    public boolean is(TagKey<DamageType> tag) { return TagLoader.contains(tag, key.identifier()); }
    public boolean is(ResourceKey<DamageType> other) { return key.equals(other); }
}
