/*
 * Hooks the moment a result is taken from a smithing table so WorkmanshipEngine.refreshFromTrim
 * can derive an Artisan finish from the stack's trim.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.WorkmanshipEngine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gives a trimmed piece the trim's material as its Artisan finish and its pattern. */
@Mixin(SmithingMenu.class)
abstract class SmithingMenuMixin {
    /**
     * Injected at HEAD, so the hook sees the result stack before the rest of vanilla's onTake
     * runs; non-server players are skipped.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void mokuClasses$refreshFinish(Player player, ItemStack stack, CallbackInfo callback) {
        if (player instanceof ServerPlayer sp) {
            WorkmanshipEngine.refreshFromTrim(sp, stack);
        }
    }
}
