/*
 * Adds virtual enchantment effects on top of vanilla enchantment lookups by rewriting the return
 * values of three static EnchantmentHelper methods. Each hook waits until vanilla has computed its
 * value, then replaces it with what a RuntimeHooks method returns for that value. The three values
 * are damage protection, fishing luck and fishing time reduction.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
abstract class EnchantmentHelperMixin {
    @Inject(method = "getDamageProtection", at = @At("RETURN"), cancellable = true)
    private static void mokuClasses$virtualProtection(ServerLevel level, LivingEntity entity, DamageSource source,
            CallbackInfoReturnable<Float> callback) {
        // This applies to every living entity, not only players, and the vanilla protection total
        // is the starting value RuntimeHooks adjusts.
        callback.setReturnValue(RuntimeHooks.addVirtualProtection(entity, source, callback.getReturnValue()));
    }

    @Inject(method = "getFishingLuckBonus", at = @At("RETURN"), cancellable = true)
    private static void mokuClasses$virtualLuck(ServerLevel level, ItemStack rod, Entity fisher,
            CallbackInfoReturnable<Integer> callback) {
        // A fisher that is not a living entity keeps the vanilla luck value unchanged.
        if (fisher instanceof LivingEntity mob) {
            callback.setReturnValue(RuntimeHooks.modifyFishingLuck(callback.getReturnValue(), level, rod, mob));
        }
    }

    @Inject(method = "getFishingTimeReduction", at = @At("RETURN"), cancellable = true)
    private static void mokuClasses$virtualLure(ServerLevel level, ItemStack rod, Entity fisher,
            CallbackInfoReturnable<Float> callback) {
        // This uses the same guard as luck: a non-living fisher keeps the vanilla lure reduction.
        if (fisher instanceof LivingEntity mob) {
            callback.setReturnValue(RuntimeHooks.modifyFishingTimeReduction(callback.getReturnValue(), level, rod, mob));
        }
    }
}
