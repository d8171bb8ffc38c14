// Stand-in for Relative (no path here uses one).
package net.minecraft.world.entity;

public enum Relative {}
