// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    static RandomSource create() { return new Legacy(); }

    final class Legacy extends java.util.Random implements RandomSource {}
}
