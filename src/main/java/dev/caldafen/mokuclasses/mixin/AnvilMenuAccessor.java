/*
 * Mixin accessor exposing the anvil menu's cost data slot, so other code can read and overwrite
 * that value.
 */
package dev.caldafen.mokuclasses.mixin;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AnvilMenu.class)
public interface AnvilMenuAccessor {
    @Accessor("cost")
    DataSlot mokuClasses$getCost();
}
