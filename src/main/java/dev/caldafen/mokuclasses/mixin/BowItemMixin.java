/*
 * Replaces the draw duration that BowItem.releaseUsing reads from getUseDuration with whatever
 * RuntimeHooks.modifyBowUseDuration returns for that duration, the ticks left, the user and the
 * stack.
 */
package dev.caldafen.mokuclasses.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets Bandit draw speed count extra draw time when a bow is released. */
@Mixin(BowItem.class)
abstract class BowItemMixin {
    @ModifyExpressionValue(
            method = "releaseUsing",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/BowItem;getUseDuration(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;)I")
    )
    private int mokuClasses$modifyDrawTime(int duration, ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        return RuntimeHooks.modifyBowUseDuration(duration, timeLeft, user, stack);
    }
}
