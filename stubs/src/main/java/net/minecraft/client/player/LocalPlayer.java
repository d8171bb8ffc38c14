// Stand-in for Minecraft's LocalPlayer: the client's own player, with its connection to the server.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(Level level, UUID uuid, String name, ClientPacketListener connection) {
        super(level, uuid, name);
        this.connection = connection;
    }
}
