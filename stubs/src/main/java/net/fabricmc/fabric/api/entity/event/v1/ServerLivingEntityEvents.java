// Stand-in for Fabric API's ServerLivingEntityEvents: AFTER_DAMAGE, at the end of hurtServer if alive.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<AfterDamage> AFTER_DAMAGE = EventFactory.createArrayBacked(AfterDamage.class,
            ls -> (entity, source, baseDamageTaken, damageTaken, blocked) -> {
                for (AfterDamage l : ls) l.afterDamage(entity, source, baseDamageTaken, damageTaken, blocked);
            });

    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
}
