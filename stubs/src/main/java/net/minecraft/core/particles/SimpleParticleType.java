// Stand-in for SimpleParticleType.
package net.minecraft.core.particles;

public record SimpleParticleType(net.minecraft.resources.Identifier id) implements ParticleOptions {}
