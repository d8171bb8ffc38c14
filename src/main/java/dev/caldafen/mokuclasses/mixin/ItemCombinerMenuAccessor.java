/*
 * Mixin accessor exposing the player, input container and result container of an item combiner
 * menu, such as the anvil, so other mixins can read them.
 */
package dev.caldafen.mokuclasses.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
    @Accessor("player") Player mokuClasses$getPlayer();
    @Accessor("inputSlots") Container mokuClasses$getInputSlots();
    @Accessor("resultSlots") ResultContainer mokuClasses$getResultSlots();
}
