package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.ProgressionManager;
import dev.caldafen.mokuclasses.RuntimeHooks;
import dev.caldafen.mokuclasses.WorkmanshipEngine;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Mirrors the vanilla experience a player earns into Moku progression and applies exhaustion passives. */
@Mixin(Player.class)
abstract class PlayerMixin {
    @Inject(method = "giveExperiencePoints", at = @At("HEAD"))
    private void mokuClasses$mirrorExperience(int amount, CallbackInfo callback) {
        if ((Object)this instanceof ServerPlayer player) {
            ProgressionManager.addVanillaExperience(player, WorkmanshipEngine.modifyExperienceGain(player, amount));
        }
    }

    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float mokuClasses$modifyExhaustion(float exhaustion) {
        return (Object)this instanceof ServerPlayer player ? RuntimeHooks.modifyExhaustion(player, exhaustion) : exhaustion;
    }
}
