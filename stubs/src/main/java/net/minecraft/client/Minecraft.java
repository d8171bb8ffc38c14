// Stand-in for Minecraft's client: one per JVM, connected to the integrated server of the same JVM; tasks run at once.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();
    public LocalPlayer player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Runs on the calling thread; Minecraft queues off-thread tasks.
     */
    public void execute(Runnable task) { task.run(); }
    public Window getWindow() { return window; }
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) System.out.println("[screen] " + screen.getTitle().getString());
    }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
}
