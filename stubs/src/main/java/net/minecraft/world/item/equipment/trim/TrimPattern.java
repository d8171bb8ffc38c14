// Stand-in for TrimPattern.
package net.minecraft.world.item.equipment.trim;

public record TrimPattern(net.minecraft.network.chat.Component description) {}
