// Stand-in for Minecraft's ProjectileWeaponItem: shooting arrows and using up the ammunition.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) { super(properties); }

    // Each arrow costs the weapon 1 durability.
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
            float velocity, float inaccuracy, boolean critical, LivingEntity target) {
        for (ItemStack ammo : projectiles) {
            Projectile.spawnProjectileFromRotation((l, s, a) -> new Arrow(l, s, a, weapon), level, ammo, shooter, 0, velocity, inaccuracy);
            weapon.hurtAndBreak(1, shooter, hand);
        }
    }

    // A copy when no arrow is used up (Infinity, creative, intangible).
    protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter, boolean intangible) {
        int count = !intangible && !(shooter instanceof Player p && p.hasInfiniteMaterials()) && shooter.level() instanceof ServerLevel level
            ? EnchantmentHelper.processAmmoUse(level, weapon, ammo, 1) : 0;
        ItemStack used = ammo.copyWithCount(Math.max(1, count));
        ammo.shrink(count);
        return used;
    }
}
