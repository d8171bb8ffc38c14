// Stand-in for Fabric API's ServerLifecycleEvents: SERVER_STARTED fires once the server has started.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class, ls -> server -> {
        for (ServerStarted l : ls) l.onServerStarted(server);
    });

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
}
