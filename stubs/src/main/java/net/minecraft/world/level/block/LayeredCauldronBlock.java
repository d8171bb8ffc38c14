// Stand-in for LayeredCauldronBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class LayeredCauldronBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 3);
    public LayeredCauldronBlock() { registerDefaultState(defaultBlockState().setValue(LEVEL, 1)); }
    /**
     * Unlike the game, this sends no block-change game event.
     */
    public static void lowerFillLevel(BlockState state, Level level, BlockPos pos) {
        int fill = state.getValue(LEVEL) - 1;
        level.setBlockAndUpdate(pos, fill == 0 ? Blocks.CAULDRON.defaultBlockState() : state.setValue(LEVEL, fill));
    }
}
