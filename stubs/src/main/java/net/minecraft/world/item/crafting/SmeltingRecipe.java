// Stand-in for SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

/**
 * Has no experience or cooking time, unlike the game's recipe.
 */
public record SmeltingRecipe(Item ingredient, ItemStack result) implements Recipe<SingleRecipeInput> {
    public boolean matches(SingleRecipeInput input, Level level) { return input.item().is(ingredient); }
    public RecipeType<SmeltingRecipe> getType() { return RecipeType.SMELTING; }
    public ItemStack assemble(SingleRecipeInput input) { return result.copy(); }
}
