// Stand-in for Pufferfish's Skills' SkillsMod: only its skill-unlock event, fired by the API's unlock and by a click.
package net.puffish.skillsmod;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SkillsMod {
    public static final Event<SkillUnlock> SKILL_UNLOCK = EventFactory.createArrayBacked(SkillUnlock.class, ls -> (player, categoryId, skillId) -> {
        for (SkillUnlock l : ls) l.onSkillUnlock(player, categoryId, skillId);
    });

    public interface SkillUnlock { void onSkillUnlock(ServerPlayer player, Identifier categoryId, String skillId); }
}
