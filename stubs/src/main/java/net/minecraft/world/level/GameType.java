// Stand-in for GameType.
package net.minecraft.world.level;

/**
 * Minecraft also has ADVENTURE, which this stub leaves out.
 */
public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
