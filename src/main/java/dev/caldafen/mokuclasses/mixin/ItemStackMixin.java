/*
 * Hooks three ItemStack paths for the workmanship system. RuntimeHooks can replace a durability
 * change entirely before vanilla computes it. An item about to break hands its materials back
 * through WorkmanshipEngine. The tooltip of a stack with a recorded maker lists the maker and the
 * Blacksmith, Runesmith and Artisan ranks stored on the item.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ArtificerPassives;
import dev.caldafen.mokuclasses.RuntimeHooks;
import dev.caldafen.mokuclasses.WorkmanshipData;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
abstract class ItemStackMixin {
    @Inject(method = "processDurabilityChange", at = @At("HEAD"), cancellable = true)
    private void mokuClasses$modifyDurability(int amount, ServerLevel level, ServerPlayer player,
            CallbackInfoReturnable<Integer> callback) {
        // A null result means no override, and vanilla processing runs; any non-null value cancels
        // vanilla and becomes the durability change.
        Integer result = RuntimeHooks.overrideDurabilityChange((ItemStack)(Object)this, amount, level, player);
        if (result != null) {
            callback.setReturnValue(result);
        }
    }

    @Inject(method = "applyDamage", at = @At("HEAD"))
    private void mokuClasses$recoverMaterialsOnBreak(int newDamage, ServerPlayer player, Consumer<Item> onBreak,
            CallbackInfo callback) {
        ItemStack stack = (ItemStack)(Object)this;
        // This fires when the new damage reaches or passes the maximum, which is the hit that
        // breaks the item; at HEAD the stack is still unchanged, and without a player nothing is
        // recovered.
        if (player != null && newDamage >= stack.getMaxDamage()) {
            WorkmanshipEngine.recoverBrokenItem(stack, player);
        }
    }

    @Inject(method = "addDetailsToTooltip", at = @At("TAIL"))
    private void mokuClasses$addWorkmanshipTooltip(Item.TooltipContext context, TooltipDisplay display,
            Player player, TooltipFlag flag, Consumer<Component> builder, CallbackInfo callback) {
        ItemStack stack = (ItemStack)(Object)this;
        WorkmanshipData data = WorkmanshipEngine.data(stack);
        // An empty maker name marks a stack never recorded as crafted, so no workmanship lines are
        // shown.
        if (data.makerName().isEmpty()) {
            return;
        }
        builder.accept(Component.literal("Made by " + data.makerName()).withStyle(ChatFormatting.GOLD));
        if (data.blacksmithRank() > 0) {
            builder.accept(Component.literal("Blacksmith workmanship " + data.blacksmithRank())
                    .withStyle(ChatFormatting.GRAY));
        }
        if (data.runesmithRank() > 0) {
            builder.accept(Component.literal("Runic temper " + data.runesmithRank())
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
        if (data.artisanRank() > 0) {
            // Without a finish, the label falls back to the word Artisan, which also keeps
            // charAt(0) away from an empty string.
            String material = data.finish().isEmpty()
                    ? "Artisan"
                    : Character.toUpperCase(data.finish().charAt(0)) + data.finish().substring(1);
            String status;
            // Example: rank 9 with the emerald finish shows "Emerald Finish II", and ranks 1 to 3
            // show the finish as inactive.
            if (data.artisanRank() >= 11) {
                status = material + " Signature Finish";
            } else if (data.artisanRank() >= 8) {
                status = material + " Finish II";
            } else if (data.artisanRank() >= 4) {
                status = material + " Finish I";
            } else {
                status = material + " finish (inactive until Artisan step 4)";
            }
            builder.accept(Component.literal(status).withStyle(ChatFormatting.AQUA));
            // The descriptions use the rank stored on the item, not the viewer's rank, and are
            // skipped for inactive or finishless stacks.
            if (!data.finish().isEmpty() && data.artisanRank() >= 4) {
                for (String line : ArtificerPassives.finishDescriptionLines(data.finish(), data.artisanRank())) {
                    builder.accept(Component.literal("  " + line).withStyle(ChatFormatting.DARK_GRAY));
                }
            }
        }
    }
}
