// Stand-in for BowItem.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        ItemStack ammo = entity instanceof Player player ? player.getProjectile(stack) : ItemStack.EMPTY;
        float power = getPowerForTime(this.getUseDuration(stack, entity) - timeLeft);
        if (ammo.isEmpty() || power < 0.1) return false;
        // No shot sound or use statistic, unlike the real bow.
        if (level instanceof ServerLevel server)
            shoot(server, entity, entity.getUsedItemHand(), stack, List.of(useAmmo(stack, ammo, entity, false)), power * 3.0F, 1.0F, power == 1.0F, null);
        return true;
    }
    public static float getPowerForTime(int ticks) { float t = ticks / 20.0F; return Math.min(1.0F, (t * t + t * 2.0F) / 3.0F); }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
}
