/*
 * Mixin invoker interface that lets code outside the arrow class call its setPierceLevel method
 * with a byte level.
 */
package dev.caldafen.mokuclasses.mixin;

import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractArrow.class)
public interface AbstractArrowAccessor {
    @Invoker("setPierceLevel")
    void mokuClasses$setPierceLevel(byte pierceLevel);
}
