// Stand-in for RandomSource.
package net.minecraft.util;

public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    static RandomSource create() { return new Legacy(); }
    final class Legacy extends java.util.Random implements RandomSource {}
}
