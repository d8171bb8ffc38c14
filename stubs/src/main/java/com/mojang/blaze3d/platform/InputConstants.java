// Stand-in for Blaze3D's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340, KEY_RSHIFT = 344;
    public static boolean isKeyDown(Window window, int key) { return window.pressed.contains(key); }
}
