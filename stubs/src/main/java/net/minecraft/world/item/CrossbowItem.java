// Stand-in for CrossbowItem.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }
    public static int getChargeDuration(ItemStack stack, LivingEntity entity) { return (int) (EnchantmentHelper.modifyCrossbowChargingTime(stack, entity, 1.25F) * 20); }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return getChargeDuration(stack, entity) + 3; }
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        ItemStack ammo = entity instanceof Player player ? player.getProjectile(stack) : ItemStack.EMPTY;
        if (ammo.isEmpty() || getUseDuration(stack, entity) - timeLeft < getChargeDuration(stack, entity)
            || !stack.get(DataComponents.CHARGED_PROJECTILES).isEmpty()) return false;
        // Loads a single copy, so Multishot adds nothing, and only a Player finds ammo, unlike the
        // game, which loads several for Multishot and asks any LivingEntity.
        stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(useAmmo(stack, ammo, entity, false))));
        return true;
    }
    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity, float inaccuracy, LivingEntity target) {
        ChargedProjectiles charged = weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        if (level instanceof ServerLevel server) shoot(server, shooter, hand, weapon, charged.getItems(), velocity, inaccuracy, false, target);
    }
}
