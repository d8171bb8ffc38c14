// Stand-in for Minecraft's PlayerList: the joined players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    // A leaving player is taken out of the list and out of its level.
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.discard();
    }
}
