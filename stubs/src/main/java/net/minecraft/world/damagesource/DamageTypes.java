// Stand-in for DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), FALL = key("fall"), GENERIC = key("generic"), MAGIC = key("magic"), PLAYER_ATTACK = key("player_attack"),
        ARROW = key("arrow"), THROWN = key("thrown"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion");
    private static ResourceKey<DamageType> key(String id) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(id)); }
}
