/*
 * Feeds the ammo count that useAmmo gets from EnchantmentHelper.processAmmoUse through
 * RuntimeHooks.modifyAmmoUse, with the weapon and shooter, before that count is used.
 */
package dev.caldafen.mokuclasses.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets Bandit keep arrows that a bow shot would consume. */
@Mixin(ProjectileWeaponItem.class)
abstract class ProjectileWeaponItemMixin {
    /**
     * The wrapped value is the count after enchantments have had their say; the handler's trailing
     * parameters mirror useAmmo's own arguments in the same order, as MixinExtras requires.
     */
    @ModifyExpressionValue(
            method = "useAmmo",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;processAmmoUse(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;I)I")
    )
    private static int mokuClasses$modifyAmmoUse(int count, ItemStack weapon, ItemStack ammo, LivingEntity shooter,
            boolean intangible) {
        return RuntimeHooks.modifyAmmoUse(count, weapon, shooter);
    }
}
