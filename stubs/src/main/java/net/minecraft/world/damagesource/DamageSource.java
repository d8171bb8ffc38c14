// Stand-in for DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    private final Entity directEntity, causingEntity;
    public DamageSource(ResourceKey<DamageType> key, DamageType type, Entity directEntity, Entity causingEntity) {
        this.key = key; this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public float getFoodExhaustion() { return type.exhaustion(); }
    /**
     * Reads tag membership from classpath JSON through TagLoader rather than from the registry
     * holder's bound tags.
     */
    public boolean is(TagKey<DamageType> tag) { return TagLoader.contains(tag, key.identifier()); }
}
