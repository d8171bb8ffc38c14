// Stand-in for Fabric Loader's Knot launcher: runs the entrypoints, hosts server and client; main() reads chat commands.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import java.io.*;
import java.util.List;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class KnotClient {
    private static MinecraftServer server;
    private static int printed;

    public static synchronized MinecraftServer boot() throws Exception {
        if (server != null) return server;
        if (!MixinAgent.started()) throw new IllegalStateException("Start Java with -javaagent:<moku-stubs jar>; it applies the mixins");
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : MixinAgent.mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                for (String name : MixinAgent.names(entrypoints == null ? null : entrypoints.get(kind), "value")) {
                    // Only a class name with a no-argument constructor works here, where Fabric's
                    // default adapter also accepts Class::method and Class::field references.
                    Object entrypoint = Class.forName(name).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        server = new MinecraftServer();
        server.start();
        return server;
    }

    public static ServerPlayer join(MinecraftServer server, String name, boolean operator) {
        ServerPlayer player = server.joinPlayer(name, operator);
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) client.player = new LocalPlayer(player.level(), player.getUUID(), name, new ClientPacketListener());
        return player;
    }

    public static void leave(ServerPlayer player) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getConnection(), client);
            client.setScreen(null);
            client.player = null;
        }
        player.level().getServer().getPlayerList().remove(player);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot();
        ServerPlayer player = join(server, "Player", true);
        Thread ticks = new Thread(() -> {
            try {
                while (true) {
                    synchronized (server) {
                        server.tick();
                        print(player);
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException stop) {}
        });
        ticks.setDaemon(true);
        ticks.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().matches("/?stop"); ) {
            synchronized (server) {
                if (!line.isBlank()) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.strip());
                print(player);
            }
        }
        ticks.interrupt();
        synchronized (server) {
            leave(player);
            server.stop();
            print(player);
        }
    }

    private static void print(ServerPlayer player) {
        List<String> messages = player.receivedMessages();
        for (; printed < messages.size(); printed++) System.out.println("> " + messages.get(printed));
    }
}
