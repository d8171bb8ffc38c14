// Stand-in for Mth.
package net.minecraft.util;

public class Mth {
    public static float sin(float radians) { return (float) Math.sin(radians); }
    public static float cos(float radians) { return (float) Math.cos(radians); }
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
