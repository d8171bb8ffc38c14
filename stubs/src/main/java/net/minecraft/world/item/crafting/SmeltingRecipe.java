// Stand-in for Minecraft's SmeltingRecipe: one ingredient item smelts into a result stack.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public record SmeltingRecipe(Item ingredient, ItemStack result) implements Recipe<SingleRecipeInput> {
    @Override public boolean matches(SingleRecipeInput input, Level level) { return input.item().is(ingredient); }
    @Override public RecipeType<SmeltingRecipe> getType() { return RecipeType.SMELTING; }
    public ItemStack assemble(SingleRecipeInput input) { return result.copy(); }
}
