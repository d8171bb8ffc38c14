// Stand-in for ProjectileWeaponItem.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.arrow.*;
import net.minecraft.world.item.enchantment.*;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) { super(properties); }
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
            float velocity, float inaccuracy, boolean critical, LivingEntity target) {
        for (ItemStack ammo : projectiles) {
            // Always an Arrow, unlike the game, which builds the entity from the ammo item.
            Projectile.spawnProjectileFromRotation((l, s, a) -> new Arrow(l, s, a, weapon), level, ammo, shooter, 0, velocity, inaccuracy);
            weapon.hurtAndBreak(1, shooter, hand);
        }
    }
    protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter, boolean intangible) {
        int count = !intangible && !(shooter instanceof Player p && p.hasInfiniteMaterials()) && shooter.level() instanceof ServerLevel level
            ? EnchantmentHelper.processAmmoUse(level, weapon, ammo, 1) : 0;
        // Free copies get no intangible marker, unlike the game.
        ItemStack used = ammo.copyWithCount(Math.max(1, count));
        ammo.shrink(count);
        return used;
    }
}
