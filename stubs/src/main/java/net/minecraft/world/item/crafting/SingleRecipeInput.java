// Stand-in for Minecraft's SingleRecipeInput: one input stack.
package net.minecraft.world.item.crafting;

public record SingleRecipeInput(net.minecraft.world.item.ItemStack item) {}
