// Stand-in for Minecraft's Block: a block type and its default state, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    Holder.Reference<Block> holder;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Holder.Reference<Block> builtInRegistryHolder() { return holder; }
    public BlockState defaultBlockState() { return defaultState; }
    protected void registerDefaultState(BlockState state) { defaultState = state; }
}
