// Stand-in for the integrated MinecraftServer; stand-in only: start, joinPlayer, tick, stop.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.command.v2.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.server.players.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext());
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public MinecraftServer() { for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(key, new ServerLevel(this, key)); }
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(), Commands.CommandSelection.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }
    public ServerPlayer joinPlayer(String name, boolean operator) {
        ServerPlayer player = new ServerPlayer(overworld(), name, operator);
        new ServerGamePacketListenerImpl(player);
        playerList.getPlayers().add(player);
        overworld().addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, this);
        return player;
    }
    public void tick() {
        for (int pending = tasks.size(); pending > 0; pending--) tasks.poll().run();
        levels.values().forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
    public void stop() {}
    /**
     * The task always waits for the next tick here, even when called on the ticking thread;
     * Minecraft runs it at once when already on the server thread.
     */
    public void execute(Runnable task) { tasks.add(task); }
    public Commands getCommands() { return commands; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public RegistryAccess registryAccess() { return RegistryAccess.builtin(); }
}
