// Stand-in for ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.*;

public class ParticleTypes {
    public static final SimpleParticleType SOUL = of("soul"), SOUL_FIRE_FLAME = of("soul_fire_flame"), WITCH = of("witch"),
        ENCHANT = of("enchant"), FLAME = of("flame"), SNOWFLAKE = of("snowflake"), GUST = of("gust");
    /**
     * Unlike Minecraft's, these are never registered.
     */
    private static SimpleParticleType of(String name) { return new SimpleParticleType(Identifier.withDefaultNamespace(name)); }
}
