// Stand-in for DamageType.
package net.minecraft.world.damagesource;

public record DamageType(float exhaustion) {}
