// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it; the FOV follows movement speed.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    private static final double WALKING_SPEED = 0.1;

    protected AbstractClientPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    // Faster than walking widens the view, slower narrows it; fovEffectScale (0..1) scales the effect.
    public float getFieldOfViewModifier(boolean firstPerson, float fovEffectScale) {
        float modifier = (float) ((this.getAttributeValue(Attributes.MOVEMENT_SPEED) / WALKING_SPEED + 1) / 2);
        return 1 + (modifier - 1) * fovEffectScale;
    }
}
