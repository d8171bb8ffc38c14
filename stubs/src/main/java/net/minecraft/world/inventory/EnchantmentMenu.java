// Stand-in for EnchantmentMenu without bookshelves: button n costs n+1.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) { public void setChanged() { slotsChanged(this); } };
    private final RandomSource random = RandomSource.create();
    private final List<Holder<Enchantment>> offers = new ArrayList<>(Arrays.asList(null, null, null));
    public final int[] levelClue = new int[3];
    public EnchantmentMenu() { addSlot(new Slot(enchantSlots, 0)); addSlot(new Slot(enchantSlots, 1)); }
    public void slotsChanged(Container container) {
        ItemStack item = enchantSlots.getItem(0);
        List<Holder<Enchantment>> pool = item.isEmpty() || EnchantmentHelper.hasAnyEnchantments(item) ? List.of() : RegistryAccess.builtin()
            .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(EnchantmentTags.IN_ENCHANTING_TABLE).stream().filter(e -> e.value().isPrimaryItem(item)).toList();
        // Each option is one uniformly drawn enchantment at level index plus one, capped at its
        // maximum, unlike the game's weighted picks.
        for (int i = 0; i < 3; i++) {
            offers.set(i, pool.isEmpty() ? null : pool.get(random.nextInt(pool.size())));
            levelClue[i] = pool.isEmpty() ? -1 : Math.min(offers.get(i).value().getMaxLevel(), i + 1);
        }
    }
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > 2 || offers.get(id) == null) return false;
        ItemStack lapis = enchantSlots.getItem(1);
        boolean free = player.hasInfiniteMaterials();
        // Levels are checked against id + 1; the game requires the offer's higher cost.
        if (!free && (lapis.getCount() < id + 1 || player.experienceLevel < id + 1)) return false;
        enchantSlots.getItem(0).enchant(offers.get(id), levelClue[id]);
        if (!free) { lapis.shrink(id + 1); player.giveExperienceLevels(-(id + 1)); }
        enchantSlots.setChanged();
        return true;
    }
}
