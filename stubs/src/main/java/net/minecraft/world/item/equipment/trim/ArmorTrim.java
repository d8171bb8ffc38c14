// Stand-in for ArmorTrim.
package net.minecraft.world.item.equipment.trim;

public record ArmorTrim(net.minecraft.core.Holder<TrimMaterial> material, net.minecraft.core.Holder<TrimPattern> pattern) {}
