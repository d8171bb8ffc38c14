// Stand-in for Blaze3D's Window: the held keys (press/release stand-in-only).
package com.mojang.blaze3d.platform;

import java.util.*;

public final class Window {
    final Set<Integer> pressed = new HashSet<>();

    public void press(int key) { pressed.add(key); }
    public void release(int key) { pressed.remove(key); }
}
