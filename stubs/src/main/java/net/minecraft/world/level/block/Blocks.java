// Stand-in for Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class Blocks {
    public static final Block AIR = register("air", new Block()), WATER = register("water", new Block()), CAULDRON = register("cauldron", new Block()),
        WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock()), ENCHANTING_TABLE = register("enchanting_table", new Block()),
        GRINDSTONE = register("grindstone", new Block()), SMITHING_TABLE = register("smithing_table", new Block()),
        BREWING_STAND = register("brewing_stand", new Block()), LECTERN = register("lectern", new Block()),
        IRON_ORE = register("iron_ore", ore(Items.RAW_IRON, 0, 0)), DIAMOND_ORE = register("diamond_ore", ore(Items.DIAMOND, 3, 7));
    private static Block ore(Item drop, int minXp, int maxXp) {
        Block block = new Block();
        block.drop = drop; block.minXp = minXp; block.maxXp = maxXp;
        return block;
    }
    private static Block register(String name, Block block) {
        block.holder = Registry.registerForHolder(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
        return block;
    }
}
