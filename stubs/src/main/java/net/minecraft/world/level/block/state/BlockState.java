// Stand-in for BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record BlockState(Block getBlock, Map<IntegerProperty, Integer> values) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean is(TagKey<Block> tag) { return getBlock.builtInRegistryHolder().is(tag); }
    public boolean isAir() { return getBlock == Blocks.AIR; }
    public Integer getValue(IntegerProperty property) { return Objects.requireNonNull(values.get(property), property.name()); }
    /**
     * Gives a new record, not the game's shared state, so equal states can fail ==.
     */
    public BlockState setValue(IntegerProperty property, Integer value) {
        if (value < property.min() || value > property.max()) throw new IllegalArgumentException(property.name() + "=" + value);
        Map<IntegerProperty, Integer> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(getBlock, Map.copyOf(copy));
    }
}
