// Stand-in for Minecraft's InteractionResult (PASS lets the vanilla use go on).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, FAIL, PASS }
