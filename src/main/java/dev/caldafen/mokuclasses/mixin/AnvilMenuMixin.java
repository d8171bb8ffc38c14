/*
 * Runs after the anvil builds its result and adjusts the result stack and the level cost in place.
 * It reads the player and the input and result slots through the item combiner accessor, and the
 * cost slot through the anvil accessor. It takes the player's rank from ArtificerPassives and the
 * base item's finish and artisan rank from WorkmanshipEngine.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ArtificerPassives;
import dev.caldafen.mokuclasses.WorkmanshipData;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies Blacksmith repair bonuses and Blacksmith and emerald finish cost discounts to anvil results. */
@Mixin(AnvilMenu.class)
abstract class AnvilMenuMixin {
    @Inject(method = "createResult", at = @At("RETURN"))
    private void mokuClasses$applyAnvilMastery(CallbackInfo callback) {
        ItemCombinerMenuAccessor access = (ItemCombinerMenuAccessor)(Object)this;
        // Only menus whose player is a ServerPlayer are changed; any other player type returns
        // early.
        if (!(access.mokuClasses$getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        Container inputs = access.mokuClasses$getInputSlots();
        ResultContainer results = access.mokuClasses$getResultSlots();
        ItemStack base = inputs.getItem(0), result = results.getItem(0);
        if (base.isEmpty() || result.isEmpty()) {
            return;
        }
        int blacksmith = ArtificerPassives.rank(player, "blacksmith");
        if (blacksmith >= 2 && !WorkmanshipEngine.isEnchanted(base) && base.isDamageableItem()) {
            // The repair is how much durability the vanilla operation restored; it is clamped at
            // zero when the result is more damaged than the base.
            int repair = Math.max(0, base.getDamageValue() - result.getDamageValue());
            double bonus = blacksmith >= 11 ? 0.5 : blacksmith >= 8 ? 0.25 : 0.15;
            // Example: rank 8 repairing 40 points restores ceil(40 * 0.25) = 10 more, and damage
            // never drops below zero.
            result.setDamageValue(Math.max(0, result.getDamageValue() - (int)Math.ceil(repair * bonus)));
        }
        // Discounts add up: Blacksmith rank 8 on an emerald item with artisan rank 11 gives 0.20 +
        // 0.20 = 0.40.
        double discount = blacksmith >= 8 ? 0.20 : blacksmith >= 4 ? 0.10 : 0.0;
        WorkmanshipData data = WorkmanshipEngine.data(base);
        if (data.finish().equals("emerald") && data.artisanRank() >= 4) {
            discount += data.artisanRank() >= 11 ? 0.20 : data.artisanRank() >= 8 ? 0.15 : 0.10;
        }
        // An enchanted base gets no discount unless its finish is emerald.
        if (discount > 0 && (!WorkmanshipEngine.isEnchanted(base) || data.finish().equals("emerald"))) {
            DataSlot cost = ((AnvilMenuAccessor)this).mokuClasses$getCost();
            if (cost.get() > 0) {
                // Example: a cost of 7 with a 0.40 discount becomes floor(4.2) = 4; a positive
                // cost never drops below 1, and a zero cost is left alone.
                cost.set(Math.max(1, (int)Math.floor(cost.get() * (1 - discount))));
            }
        }
    }
}
