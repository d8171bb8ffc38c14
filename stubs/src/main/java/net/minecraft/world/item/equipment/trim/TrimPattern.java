// Stand-in for TrimPattern.
package net.minecraft.world.item.equipment.trim;

public final class TrimPattern {}
