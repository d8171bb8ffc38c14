// Stand-in for Direction.
package net.minecraft.core;

/**
 * Only UP; Minecraft has six directions.
 */
public enum Direction { UP }
