/*
 * Rewrites two arguments of Player methods on their way in, each only for a ServerPlayer:
 * experience passes through WorkmanshipEngine and is copied into progression, and food exhaustion
 * passes through RuntimeHooks.modifyExhaustion.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ProgressionManager;
import dev.caldafen.mokuclasses.RuntimeHooks;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Mirrors the vanilla experience a player earns into Moku progression and applies exhaustion passives. */
@Mixin(Player.class)
abstract class PlayerMixin {
    @ModifyVariable(method = "giveExperiencePoints", at = @At("HEAD"), argsOnly = true)
    private int mokuClasses$mirrorExperience(int amount) {
        if ((Object)this instanceof ServerPlayer player) {
            // Order matters: the workmanship bonus is applied first, and that same adjusted amount
            // is both mirrored into progression and returned, so vanilla and progression grow by
            // one figure (ArtificerTest sees 99 and 99 from 90).
            amount = WorkmanshipEngine.modifyExperienceGain(player, amount);
            ProgressionManager.addVanillaExperience(player, amount);
        }
        return amount;
    }

    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float mokuClasses$modifyExhaustion(float exhaustion) {
        return (Object)this instanceof ServerPlayer player ? RuntimeHooks.modifyExhaustion(player, exhaustion) : exhaustion;
    }
}
