// Stand-in for RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();
    /**
     * Holds only these two smelting recipes, unlike the game, which loads every recipe from data
     * packs.
     */
    public RecipeManager() {
        smelting("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT);
        smelting("iron_ingot_from_smelting_iron_ore", Items.IRON_ORE, Items.IRON_INGOT);
    }
    private void smelting(String id, Item input, Item result) {
        recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(id)), new SmeltingRecipe(input, new ItemStack(result))));
    }
    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.stream().filter(h -> h.value().getType() == type && ((T) h.value()).matches(input, level)).map(h -> (RecipeHolder<T>) h).findFirst();
    }
}
