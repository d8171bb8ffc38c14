// Stand-in for Minecraft's Relative: relative teleport coordinates (no path here uses one).
package net.minecraft.world.entity;

public enum Relative {}
