// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode and breaking a block.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.level();
    }

    public void setLevel(ServerLevel level) { this.level = level; }
    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean changeGameModeForPlayer(GameType gameMode) {
        if (gameMode == gameModeForPlayer) return false;
        gameModeForPlayer = gameMode;
        return true;
    }

    // Removes the block and fires PlayerBlockBreakEvents.AFTER (where Fabric does, before the drops); outside creative
    // the held tool then takes its Tool damage and the block drops by the tool's enchantments. False when nothing breaks.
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
}
