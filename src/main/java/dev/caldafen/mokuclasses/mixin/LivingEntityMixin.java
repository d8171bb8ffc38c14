/*
 * Rewrites the damage argument at the start of getDamageAfterArmorAbsorb, so armour then reduces
 * whatever RuntimeHooks.modifyDamage returned.
 */
package dev.caldafen.mokuclasses.mixin;

import dev.caldafen.mokuclasses.RuntimeHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Routes incoming damage, before armour, through the Moku damage passives. */
@Mixin(LivingEntity.class)
abstract class LivingEntityMixin {
    @ModifyVariable(method = "getDamageAfterArmorAbsorb", at = @At("HEAD"), argsOnly = true)
    private float mokuClasses$modifyDamage(float damage, DamageSource source) {
        LivingEntity target = (LivingEntity)(Object)this;
        // The hook runs only when the entity sits in a ServerLevel; client copies of the entity
        // return the incoming damage unchanged.
        return target.level() instanceof ServerLevel level ? RuntimeHooks.modifyDamage(target, level, source, damage) : damage;
    }
}
