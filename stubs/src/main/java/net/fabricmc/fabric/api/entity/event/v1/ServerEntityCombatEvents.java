// Stand-in for Fabric API's ServerEntityCombatEvents: AFTER_KILLED_OTHER_ENTITY fires from LivingEntity.die.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;

public final class ServerEntityCombatEvents {
    public static final Event<AfterKilledOtherEntity> AFTER_KILLED_OTHER_ENTITY = EventFactory.createArrayBacked(
            AfterKilledOtherEntity.class, ls -> (level, entity, killedEntity, source) -> {
                for (AfterKilledOtherEntity l : ls) l.afterKilledOtherEntity(level, entity, killedEntity, source);
            });

    public interface AfterKilledOtherEntity {
        void afterKilledOtherEntity(ServerLevel level, Entity entity, LivingEntity killedEntity, DamageSource source);
    }
}
