/*
 * Gives the player's held tool virtual mining enchantments for the length of one block break. The
 * HEAD hook of destroyBlock stores the tool and the enchantments RuntimeHooks returns when
 * applying the virtual ones. The RETURN hook passes both back to RuntimeHooks to restore them,
 * then clears the fields.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
abstract class ServerPlayerGameModeMixin {
    @Shadow @Final protected ServerPlayer player;
    /**
     * Holds what RuntimeHooks returned at HEAD; it is null before the first break and after each
     * restore.
     */
    @Unique private ItemEnchantments mokuClasses$originalEnchantments;
    /**
     * Kept as a field so the RETURN hook restores the same stack that was changed, even if the
     * main hand changes during the break; it is empty between breaks.
     */
    @Unique private ItemStack mokuClasses$modifiedTool = ItemStack.EMPTY;

    // Virtual mining enchantments are applied to the held tool before the block is destroyed
    // and the original enchantments are restored right after.
    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void mokuClasses$applyVirtualMiningEnchantments(BlockPos pos, CallbackInfoReturnable<Boolean> callback) {
        mokuClasses$modifiedTool = this.player.getMainHandItem();
        mokuClasses$originalEnchantments = RuntimeHooks.applyVirtualMiningEnchantments(this.player, this.mokuClasses$modifiedTool);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void mokuClasses$restoreMiningEnchantments(BlockPos pos, CallbackInfoReturnable<Boolean> callback) {
        RuntimeHooks.restoreEnchantments(this.mokuClasses$modifiedTool, this.mokuClasses$originalEnchantments);
        this.mokuClasses$modifiedTool = ItemStack.EMPTY;
        // Clearing both fields means the mixin keeps no reference to the stack or its enchantments
        // once the break ends.
        this.mokuClasses$originalEnchantments = null;
    }
}
