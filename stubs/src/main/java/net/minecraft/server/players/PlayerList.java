// Stand-in for PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.*;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public List<ServerPlayer> getPlayers() { return players; }
    /**
     * Unlike Minecraft, nothing is saved or broadcast.
     */
    public void remove(ServerPlayer player) { players.remove(player); player.discard(); }
}
