// Stand-in for Minecraft's CrossbowItem: charged for 1.25 s (no Quick Charge here), released to load, then fired.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }

    public static int getChargeDuration(ItemStack stack, LivingEntity entity) { return 25; }
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return getChargeDuration(stack, entity) + 3; }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        ItemStack ammo = entity instanceof Player player ? player.getProjectile(stack) : ItemStack.EMPTY;
        if (ammo.isEmpty() || getUseDuration(stack, entity) - timeLeft < getChargeDuration(stack, entity)
            || !stack.get(DataComponents.CHARGED_PROJECTILES).isEmpty()) return false;
        stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(useAmmo(stack, ammo, entity, false))));
        return true;
    }

    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity, float inaccuracy, LivingEntity target) {
        ChargedProjectiles charged = weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        if (level instanceof ServerLevel server) shoot(server, shooter, hand, weapon, charged.getItems(), velocity, inaccuracy, false, target);
    }
}
