// Stand-in for TrimMaterial.
package net.minecraft.world.item.equipment.trim;

public record TrimMaterial(net.minecraft.network.chat.Component description) {}
