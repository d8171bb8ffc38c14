// Stand-in for DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor"), BYPASSES_SHIELD = create("bypasses_shield"), IS_FALL = create("is_fall"),
        IS_FIRE = create("is_fire"), IS_PROJECTILE = create("is_projectile"), IS_EXPLOSION = create("is_explosion"), WITCH_RESISTANT_TO = create("witch_resistant_to");
    private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
