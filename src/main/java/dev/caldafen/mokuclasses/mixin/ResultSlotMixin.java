/*
 * When a player takes a crafting result on the server, marks the stack as crafted through
 * WorkmanshipEngine. For smithing templates it also gives back diamonds according to the player's
 * Artisan rank.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ArtificerPassives;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
abstract class ResultSlotMixin {
    @Inject(method = "onTake", at = @At("HEAD"))
    private void mokuClasses$markCraftedGear(Player player, ItemStack carried, CallbackInfo callback) {
        if (!(player instanceof ServerPlayer sp)) {
            return;
        }
        // Runs at HEAD, before the vanilla take logic, and for every result taken, not only gear.
        WorkmanshipEngine.markCrafted(sp, carried);

        // Artisan refunds diamonds when a smithing template is crafted.
        String path = carried.getItem().builtInRegistryHolder().key().identifier().getPath();
        // Templates are recognised by their registry path suffix, so any item whose path ends in
        // _smithing_template qualifies.
        if (!path.endsWith("_smithing_template")) {
            return;
        }
        int artisan = ArtificerPassives.rank(sp, "artisan");
        // Ranks 3 to 6 refund one diamond and rank 7 and above refund two; if the inventory cannot
        // take them, they are dropped at the player.
        int refund = artisan >= 7 ? 2 : artisan >= 3 ? 1 : 0;
        if (refund > 0) {
            ItemStack diamonds = new ItemStack(Items.DIAMOND, refund);
            if (!sp.getInventory().add(diamonds)) {
                sp.drop(diamonds, false);
            }
        }
    }
}
