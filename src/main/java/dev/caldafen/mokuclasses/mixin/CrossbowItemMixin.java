/*
 * Hands the charge time that the static CrossbowItem.getChargeDuration computed to
 * RuntimeHooks.modifyCrossbowChargeDuration, together with the user and the crossbow, and returns
 * the hook's value in its place.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies Soldier charge speed to crossbows. */
@Mixin(CrossbowItem.class)
abstract class CrossbowItemMixin {
    /**
     * Runs at every return point of the method; cancellable is needed for setReturnValue to
     * replace the value the caller receives.
     */
    @Inject(method = "getChargeDuration", at = @At("RETURN"), cancellable = true)
    private static void mokuClasses$modifyChargeDuration(ItemStack crossbow, LivingEntity user,
            CallbackInfoReturnable<Integer> callback) {
        callback.setReturnValue(RuntimeHooks.modifyCrossbowChargeDuration(callback.getReturnValue(), user, crossbow));
    }
}
