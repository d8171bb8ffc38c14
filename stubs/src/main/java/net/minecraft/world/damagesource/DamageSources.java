// Stand-in for Minecraft's DamageSources: the factories the host and the mod use, with the vanilla
// damage types' message ids and exhaustion.
package net.minecraft.world.damagesource;

import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public class DamageSources {
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = Map.of(
            DamageTypes.IN_FIRE, new DamageType("inFire", 0.1F), DamageTypes.FALL, new DamageType("fall", 0.0F),
            DamageTypes.GENERIC, new DamageType("generic", 0.0F), DamageTypes.MAGIC, new DamageType("magic", 0.0F),
            DamageTypes.PLAYER_ATTACK, new DamageType("player", 0.1F), DamageTypes.ARROW, new DamageType("arrow", 0.1F),
            DamageTypes.THROWN, new DamageType("thrown", 0.1F), DamageTypes.EXPLOSION, new DamageType("explosion", 0.1F),
            DamageTypes.PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F));

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(key, TYPES.get(key), direct, causing); }

    public DamageSource generic() { return source(DamageTypes.GENERIC, null, null); }
    public DamageSource magic() { return source(DamageTypes.MAGIC, null, null); }
    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE, null, null); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource thrown(Entity projectile, Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }

    public DamageSource explosion(Entity direct, Entity causing) {
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
