// Stand-in for Minecraft's CommandSourceStack: a player (or none) and a permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.*;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public PermissionSet permissions() { return p -> p instanceof Permission.HasCommandLevel needed && permissionLevel >= needed.level(); }
    /**
     * allowLogging is ignored here; Minecraft also relays a logged success to operators, and sends
     * nothing for a silent source.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { sendSystemMessage(message.get()); }
    public void sendFailure(Component message) { sendSystemMessage(Component.literal("").append(message).withStyle(ChatFormatting.RED)); }

    public void sendSystemMessage(Component message) {
        if (player != null) player.sendSystemMessage(message);
    }
}
