// Stand-in for Equippable: only the slot.
package net.minecraft.world.item.equipment;

public record Equippable(net.minecraft.world.entity.EquipmentSlot slot) {}
