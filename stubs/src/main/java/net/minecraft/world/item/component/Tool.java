// Stand-in for Minecraft's Tool component: the durability a mined block costs (no mining speeds).
package net.minecraft.world.item.component;

public record Tool(int damagePerBlock) {}
