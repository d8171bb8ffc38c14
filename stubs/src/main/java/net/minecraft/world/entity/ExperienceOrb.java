// Stand-in for ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ExperienceOrb extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private final int value;
    public ExperienceOrb(Level level, double x, double y, double z, int value) { super(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); this.value = value; }
    public int getValue() { return value; }
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int size = 1;
            for (int candidate : SIZES) if (candidate <= amount) { size = candidate; break; }
            amount -= size;
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, size));
        }
    }
    public void playerTouch(Player player) {
        if (isRemoved() || player.takeXpDelay > 0) return;
        // The full value goes to the player; Minecraft first spends part of it repairing mending
        // items.
        player.takeXpDelay = 2; player.giveExperiencePoints(value); discard();
    }
}
