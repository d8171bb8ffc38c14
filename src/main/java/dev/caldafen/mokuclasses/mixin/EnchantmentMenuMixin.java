/*
 * Applies Runesmith effects on the server after the enchanting table accepts a button click.
 * Players without infinite materials get back an experience level and lapis according to their
 * rank. At high rank the strongest enchantment on the output can also go past its maximum. In
 * every accepted case the output is then recorded as enchanted through WorkmanshipEngine.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ArtificerPassives;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
abstract class EnchantmentMenuMixin {
    /**
     * This is the enchanting table's own container; slot 0 holds the item being enchanted.
     */
    @Shadow private Container enchantSlots;

    @Inject(method = "clickMenuButton", at = @At("RETURN"))
    private void mokuClasses$recordRunes(Player player, int buttonId, CallbackInfoReturnable<Boolean> callback) {
        // A false return means vanilla rejected the click, so nothing was spent and nothing is
        // refunded or marked.
        if (!callback.getReturnValue() || !(player instanceof ServerPlayer sp)) {
            return;
        }
        int rank = ArtificerPassives.rank(sp, "runesmith");
        // Players with infinite materials spent nothing, so they get no refunds, but they still
        // get the overcap and the enchanted mark.
        if (!player.hasInfiniteMaterials()) {
            if (rank >= 4 && buttonId >= 1) {
                // From rank 4, the two higher options give back one of the spent levels.
                player.giveExperienceLevels(1);
            }
            int original = buttonId + 1;
            // Example: button 2 costs 3 lapis; ranks 1 to 7 pay 2 and get 1 back, and rank 8 or
            // more pays 1 and gets 2 back.
            int actual = rank >= 8 ? 1 : rank >= 1 ? Math.max(1, original - 1) : original;
            int refund = original - actual;
            if (refund > 0) {
                ItemStack lapis = new ItemStack(Items.LAPIS_LAZULI, refund);
                if (!sp.getInventory().add(lapis)) {
                    sp.drop(lapis, false);
                }
            }
        }

        ItemStack output = enchantSlots.getItem(0);
        if (rank >= 11) {
            overcapStrongest(output);
        }
        WorkmanshipEngine.markEnchanted(sp, output);
    }

    @Unique
    private static void overcapStrongest(ItemStack output) {
        Holder<Enchantment> best = null;
        int bestLevel = 0;
        for (Map.Entry<Holder<Enchantment>, Integer> entry : EnchantmentHelper.getEnchantmentsForCrafting(output).entrySet()) {
            // Because the test is a strict less-than, ties go to the later entry in iteration
            // order, and curses are never chosen.
            if (entry.getKey().is(EnchantmentTags.CURSE) || entry.getValue() < bestLevel) {
                continue;
            }
            best = entry.getKey();
            bestLevel = entry.getValue();
        }
        // Raise the strongest non-curse enchantment by one, to at most one level above its maximum.
        if (best != null && bestLevel <= best.value().getMaxLevel()) {
            output.enchant(best, bestLevel + 1);
        }
    }
}
