// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it; the FOV follows movement speed.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, UUID uuid, String name) { super(level, uuid, name); }

    /**
     * firstPerson, flying and bow drawing are ignored here.
     */
    public float getFieldOfViewModifier(boolean firstPerson, float fovEffectScale) {
        float modifier = (float) ((this.getAttributeValue(Attributes.MOVEMENT_SPEED) / 0.1 + 1) / 2);
        return 1 + (modifier - 1) * fovEffectScale;
    }
}
