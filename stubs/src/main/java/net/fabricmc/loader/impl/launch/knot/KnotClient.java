// Stand-in for Fabric Loader's Knot client launcher: runs the mods' entrypoints and hosts the integrated server and
// the one client of this JVM; main() is the stand-in game, played by typing chat commands on standard input.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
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
        if (server == null) {
            if (!MixinAgent.started()) {
                throw new IllegalStateException("Start Java with -javaagent:<moku-stubs jar>; it applies the mixins");
            }
            for (String kind : List.of("main", "client")) {
                for (JsonObject mod : MixinAgent.mods()) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    for (String name : MixinAgent.names(entrypoints == null ? null : entrypoints.get(kind), "value")) {
                        Object entrypoint = Class.forName(name).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) {
                            ((ModInitializer) entrypoint).onInitialize();
                        } else {
                            ((ClientModInitializer) entrypoint).onInitializeClient();
                        }
                    }
                }
            }
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    // The client connects as the joining player unless it is connected already.
    public static ServerPlayer join(MinecraftServer server, String name, boolean operator) {
        ServerPlayer player = server.joinPlayer(name, operator);
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            client.player = new LocalPlayer(player.level(), player.getUUID(), name, new ClientPacketListener());
        }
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
            while (!Thread.interrupted()) {
                synchronized (server) {
                    tick(server, player);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        });
        ticks.setDaemon(true);
        ticks.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().matches("/?stop"); ) {
            synchronized (server) {
                if (!line.isBlank()) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.strip());
                }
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

    private static void tick(MinecraftServer server, ServerPlayer player) {
        server.tick();
        print(player);
    }

    private static void print(ServerPlayer player) {
        List<String> messages = player.receivedMessages();
        for (; printed < messages.size(); printed++) {
            System.out.println("> " + messages.get(printed));
        }
    }
}
