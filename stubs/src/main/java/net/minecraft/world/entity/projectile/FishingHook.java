// Stand-in for Minecraft's FishingHook: cast from the player's eyes, it keeps the rod's luck and lure speed (ticks).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private final int luck, lureSpeed;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
        shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 1.5F, 1.0F);
        this.luck = Math.max(0, luck);
        this.lureSpeed = Math.max(0, lureSpeed);
        player.fishing = this;
    }

    @Override
    public void discard() {
        super.discard();
        if (getOwner() instanceof Player player && player.fishing == this) player.fishing = null;
    }
}
