// Stand-in for Minecraft's MultiPlayerGameMode: the client's use of a block, where Fabric fires UseBlockCallback.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.*;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    // The client's level is the integrated server's here; the packet to the server is not modelled.
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        return UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hit);
    }
}
