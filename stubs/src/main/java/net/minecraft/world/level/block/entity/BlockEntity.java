// Stand-in for BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntity {
    private final BlockPos worldPosition;
    /**
     * Unlike the game, this keeps no state.
     */
    public BlockEntity(BlockPos pos, BlockState state) { worldPosition = pos; }
    public BlockPos getBlockPos() { return worldPosition; }
}
