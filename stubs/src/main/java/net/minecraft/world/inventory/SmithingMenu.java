// Stand-in for SmithingMenu: armour trims.
package net.minecraft.world.inventory;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.equipment.*;
import net.minecraft.world.item.equipment.trim.*;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(Player player) { super(player, 3); }
    /**
     * Only armour trims are made, matched from item ids rather than recipes; the netherite upgrade
     * is absent.
     */
    public void createResult() {
        ItemStack base = inputSlots.getItem(1), result = ItemStack.EMPTY;
        var pattern = RegistryAccess.builtin().lookupOrThrow(Registries.TRIM_PATTERN).get(Identifier.withDefaultNamespace(path(0).replace("_armor_trim_smithing_template", "")));
        var material = RegistryAccess.builtin().lookupOrThrow(Registries.TRIM_MATERIAL).get(Identifier.withDefaultNamespace(path(2).replaceFirst("_(ingot|lazuli|shard|brick)$", "")));
        Equippable equippable = base.get(DataComponents.EQUIPPABLE);
        if (equippable != null && equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR && pattern.isPresent() && material.isPresent()) {
            result = base.copyWithCount(1);
            result.set(DataComponents.TRIM, new ArmorTrim(material.get(), pattern.get()));
        }
        resultSlots.setItem(0, result);
    }
    private String path(int slot) { return inputSlots.getItem(slot).getItem().builtInRegistryHolder().key().identifier().getPath(); }
    protected void onTake(Player player, ItemStack stack) { for (int i = 0; i < 3; i++) inputSlots.getItem(i).shrink(1); inputSlots.setChanged(); }
}
