// Stand-in for Mth.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    /**
     * Exact Math.sin, unlike Minecraft's table lookup.
     */
    public static float sin(float radians) { return (float) Math.sin(radians); }
    public static float cos(float radians) { return (float) Math.cos(radians); }
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
