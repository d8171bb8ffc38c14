// Stand-in for Minecraft's ClientPacketListener: the client's play connection (to the integrated server here).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {}
