// Stand-in for TrimMaterial.
package net.minecraft.world.item.equipment.trim;

public final class TrimMaterial {}
