// Stand-in for Minecraft's DamageType (data-driven in the game): its message id and the food exhaustion it causes.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
