/*
 * Adds behaviour to Snowball impacts by calling MysticPassives.handleSpellHit after vanilla has
 * handled the entity hit.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.MysticPassives;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies a wizard spell's school effects when the thrown spell hits a living entity. */
@Mixin(Snowball.class)
abstract class SnowballMixin {
    /**
     * TAIL runs after vanilla's own hit handling; only living targets are passed on, and the
     * double cast through Object is needed because the mixin class is not a Snowball at compile
     * time.
     */
    @Inject(method = "onHitEntity", at = @At("TAIL"))
    private void mokuClasses$spellHit(EntityHitResult result, CallbackInfo callback) {
        if (result.getEntity() instanceof LivingEntity target) {
            MysticPassives.handleSpellHit((Snowball) (Object) this, target);
        }
    }
}
