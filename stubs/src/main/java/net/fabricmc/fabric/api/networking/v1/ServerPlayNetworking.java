// Stand-in for Fabric API's ServerPlayNetworking: sends clientbound payloads through their codec to the client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return isClient(player) && ClientPlayNetworking.getGlobalReceivers().contains(type.id());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload.Type type = payload.type();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.clientboundPlay().codec(type).encode(buf, payload);
        // Delivers only to the local client's player, at once on this thread, where Fabric sends
        // over each player's own connection.
        if (isClient(player)) ClientPlayNetworking.receive(type, buf);
    }

    private static boolean isClient(ServerPlayer player) {
        LocalPlayer client = Minecraft.getInstance().player;
        return client != null && client.getUUID().equals(player.getUUID());
    }
}
