// Stand-in for SoundSource.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, BLOCKS, PLAYERS }
