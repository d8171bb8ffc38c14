// Stand-in for Minecraft's ExperienceOrb: carries an XP value; a touching player takes it (once per 2 ticks).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }

    // Splits the amount into vanilla orb sizes, one orb each.
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int size = 1;
            for (int candidate : SIZES) if (candidate <= amount) { size = candidate; break; }
            amount -= size;
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, size));
        }
    }

    @Override
    public void playerTouch(Player player) {
        if (isRemoved() || player.takeXpDelay > 0) return;
        player.takeXpDelay = 2;
        player.giveExperiencePoints(value);
        discard();
    }
}
