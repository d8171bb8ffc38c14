// Stand-in for Pufferfish's Skills' SkillsMod: only its skill-unlock event, fired by the API's unlock and by a click.
package net.puffish.skillsmod;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SkillsMod {
    public static final Event<SkillUnlock> SKILL_UNLOCK = EventFactory.createArrayBacked(SkillUnlock.class,
            listeners -> (player, categoryId, skillId) -> {
                for (SkillUnlock listener : listeners) {
                    listener.onSkillUnlock(player, categoryId, skillId);
                }
            });

    private SkillsMod() {
    }

    @FunctionalInterface
    public interface SkillUnlock {
        void onSkillUnlock(ServerPlayer player, Identifier categoryId, String skillId);
    }
}
