/*
 * Keeps the client field-of-view calculation from reacting to the bandit draw movement modifier.
 * It intercepts the movement speed attribute value read inside getFieldOfViewModifier and divides
 * that modifier's multiplier back out, so the value vanilla uses is the speed without it.
 */
package dev.caldafen.mokuclasses.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractClientPlayer.class)
abstract class AbstractClientPlayerMixin {
    /**
     * The modifier is found by this identifier; if it is added under any other identifier, nothing
     * is undone.
     */
    private static final Identifier BANDIT_DRAW_MOVEMENT =
            Identifier.fromNamespaceAndPath("moku_classes", "bandit_draw_movement");

    @ModifyExpressionValue(
            method = "getFieldOfViewModifier",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/AbstractClientPlayer;getAttributeValue(Lnet/minecraft/core/Holder;)D")
    )
    private double mokuClasses$excludeRunningShotFromFov(double movementSpeed) {
        AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return movementSpeed;
        }

        // Undo the bandit draw movement modifier so it does not change the field of view.
        AttributeModifier compensation = speed.getModifier(BANDIT_DRAW_MOVEMENT);
        // Only an ADD_MULTIPLIED_TOTAL modifier scales the final value by (1 + amount), so only
        // that case can be divided back out, and an amount of -1 or less would make the divisor
        // zero or negative.
        if (compensation == null
                || compensation.operation() != AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                || compensation.amount() <= -1) {
            return movementSpeed;
        }

        // Example: base 0.1 with amount -0.3 reads as 0.07, and 0.07 / 0.7 gives back 0.1, the
        // speed without the draw modifier.
        return movementSpeed / (1.0 + compensation.amount());
    }
}
