// Stand-in for ServerPlayerGameMode.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; this.level = player.level(); }
    public void setLevel(ServerLevel level) { this.level = level; }
    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean changeGameModeForPlayer(GameType gameMode) { if (gameMode == gameModeForPlayer) return false; gameModeForPlayer = gameMode; return true; }
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!level.removeBlock(pos, false)) return false;
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        if (player.isCreative()) return true;
        ItemStack tool = player.getMainHandItem(), used = tool.copy();
        Tool toolData = tool.get(DataComponents.TOOL);
        if (toolData != null) tool.hurtAndBreak(toolData.damagePerBlock(), player, InteractionHand.MAIN_HAND);
        state.getBlock().playerDestroy(level, player, pos, state, blockEntity, used);
        return true;
    }
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        return result != InteractionResult.PASS ? result : stack.getItem().use(level, player, hand);
    }
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Whatever the UseBlockCallback listeners return is passed back as is, so a PASS never
        // reaches the block's or item's own use handling as it does in Minecraft.
        return UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
    }
}
