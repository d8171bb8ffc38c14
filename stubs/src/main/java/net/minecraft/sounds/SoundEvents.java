// Stand-in for SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.*;

public class SoundEvents {
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("block.enchantment_table.use"), GRINDSTONE_USE = of("block.grindstone.use"),
        SMITHING_TABLE_USE = of("block.smithing_table.use"), BREWING_STAND_BREW = of("block.brewing_stand.brew"), FIRECHARGE_USE = of("item.firecharge.use");
    private static SoundEvent of(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
