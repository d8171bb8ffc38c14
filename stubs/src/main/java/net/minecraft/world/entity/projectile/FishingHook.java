// Stand-in for FishingHook: keeps the rod's luck and lure speed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

/**
 * Has no bite or catch logic; luck and lure speed are only stored.
 */
public class FishingHook extends Projectile {
    private final int luck, lureSpeed;
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level); setOwner(player); setPos(player.getX(), player.getEyeY(), player.getZ());
        shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 1.5F, 1.0F);
        this.luck = Math.max(0, luck); this.lureSpeed = Math.max(0, lureSpeed); player.fishing = this;
    }
    public void discard() { super.discard(); if (getOwner() instanceof Player player && player.fishing == this) player.fishing = null; }
}
