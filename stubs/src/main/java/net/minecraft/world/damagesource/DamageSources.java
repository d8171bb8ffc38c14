// Stand-in for DamageSources.
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.arrow.*;

public class DamageSources {
    private static final DamageType NONE = new DamageType(0), SOME = new DamageType(0.1F);
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = Map.of(DamageTypes.IN_FIRE, SOME, DamageTypes.FALL, NONE, DamageTypes.GENERIC, NONE,
        DamageTypes.MAGIC, NONE, DamageTypes.PLAYER_ATTACK, SOME, DamageTypes.ARROW, SOME, DamageTypes.THROWN, SOME, DamageTypes.EXPLOSION, SOME, DamageTypes.PLAYER_EXPLOSION, SOME);
    /**
     * A key outside the nine in TYPES yields a source with a null type, so getFoodExhaustion on it
     * fails, whereas Minecraft resolves any registered damage type.
     */
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(key, TYPES.get(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC, null, null); }
    public DamageSource magic() { return source(DamageTypes.MAGIC, null, null); }
    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE, null, null); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource thrown(Entity projectile, Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }
    public DamageSource explosion(Entity direct, Entity causing) { return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing); }
}
