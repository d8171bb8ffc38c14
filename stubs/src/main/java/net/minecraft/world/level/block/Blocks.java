// Stand-in for Minecraft's Blocks: the blocks the mod names and the host uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Blocks {
    public static final Block AIR = register("air", new Block()), WATER = register("water", new Block()), CAULDRON = register("cauldron", new Block()),
        WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock()), ENCHANTING_TABLE = register("enchanting_table", new Block()),
        GRINDSTONE = register("grindstone", new Block()), SMITHING_TABLE = register("smithing_table", new Block()),
        BREWING_STAND = register("brewing_stand", new Block()), LECTERN = register("lectern", new Block());

    private static Block register(String name, Block block) {
        block.holder = Registry.registerForHolder(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
        return block;
    }
}
