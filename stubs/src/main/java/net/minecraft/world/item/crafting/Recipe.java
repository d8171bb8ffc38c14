// Stand-in for Recipe.
package net.minecraft.world.item.crafting;

public interface Recipe<I> {
    boolean matches(I input, net.minecraft.world.level.Level level);
    RecipeType<? extends Recipe<I>> getType();
}
