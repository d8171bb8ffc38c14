// Stand-in for Tool (no mining speeds).
package net.minecraft.world.item.component;

public record Tool(int damagePerBlock) {}
