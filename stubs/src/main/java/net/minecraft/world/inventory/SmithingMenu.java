// Stand-in for Minecraft's SmithingMenu: template + armour + material give the trimmed armour; taking it uses them up.
package net.minecraft.world.inventory;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(Player player) { super(player, 3); }

    @Override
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

    @Override
    protected void onTake(Player player, ItemStack stack) {
        for (int i = 0; i < 3; i++) inputSlots.getItem(i).shrink(1);
        inputSlots.setChanged();
    }
}
