// Stand-in for ServerPlayer; stand-in only: receivedMessages().
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    private final int permissionLevel;
    private final List<String> receivedMessages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    public ServerPlayer(ServerLevel level, String name, boolean operator) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
        // Operators get level 4 and others 0; no configured op level is read, unlike Minecraft.
        permissionLevel = operator ? 4 : 0;
        gameMode = new ServerPlayerGameMode(this);
    }
    public ServerLevel level() { return (ServerLevel) super.level(); }
    protected GameType gameMode() { return gameMode.getGameModeForPlayer(); }
    public boolean setGameMode(GameType gameMode) { return this.gameMode.changeGameModeForPlayer(gameMode); }
    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        if (to != level()) {
            level().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(to); gameMode.setLevel(to); to.addFreshEntity(this);
        }
        setPos(x, y, z); setYRot(yRot); setXRot(xRot);
        return true;
    }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel); }
    public void sendSystemMessage(Component message) { receivedMessages.add(message.getString()); }
    public List<String> receivedMessages() { return receivedMessages; }
    public void giveExperiencePoints(int amount) { if (amount != 0) super.giveExperiencePoints(amount); }
}
