// Stand-in for Enchantments.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public final class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection"), FIRE_PROTECTION = key("fire_protection"),
        FEATHER_FALLING = key("feather_falling"), BLAST_PROTECTION = key("blast_protection"), PROJECTILE_PROTECTION = key("projectile_protection"),
        SHARPNESS = key("sharpness"), SMITE = key("smite"), BANE_OF_ARTHROPODS = key("bane_of_arthropods"), FORTUNE = key("fortune"),
        SILK_TOUCH = key("silk_touch"), UNBREAKING = key("unbreaking"), MENDING = key("mending"), POWER = key("power"),
        INFINITY = key("infinity"), MULTISHOT = key("multishot"), PIERCING = key("piercing"), QUICK_CHARGE = key("quick_charge"),
        LUCK_OF_THE_SEA = key("luck_of_the_sea"), LURE = key("lure"), BINDING_CURSE = key("binding_curse"), VANISHING_CURSE = key("vanishing_curse");
    /**
     * Registers only these enchantments, with no weight, cost, slot or effect data, unlike the
     * game, which also registers others such as Efficiency and Looting.
     */
    public static void bootstrap(Registry<Enchantment> r) {
        for (ResourceKey<Enchantment> key : List.of(PROTECTION, FIRE_PROTECTION, BLAST_PROTECTION, PROJECTILE_PROTECTION)) add(r, key, "armor", null, 4, "armor");
        add(r, FEATHER_FALLING, "foot_armor", null, 4, null);
        for (ResourceKey<Enchantment> key : List.of(SHARPNESS, SMITE, BANE_OF_ARTHROPODS)) add(r, key, key == SHARPNESS ? "sharp_weapon" : "weapon", "sword", 5, "damage");
        add(r, FORTUNE, "mining_loot", null, 3, "mining"); add(r, SILK_TOUCH, "mining_loot", null, 1, "mining");
        add(r, UNBREAKING, "durability", null, 3, null); add(r, MENDING, "durability", null, 1, null);
        add(r, POWER, "bow", null, 5, null); add(r, INFINITY, "bow", null, 1, "bow");
        add(r, MULTISHOT, "crossbow", null, 1, "crossbow"); add(r, PIERCING, "crossbow", null, 4, "crossbow"); add(r, QUICK_CHARGE, "crossbow", null, 3, null);
        add(r, LUCK_OF_THE_SEA, "fishing", null, 3, null); add(r, LURE, "fishing", null, 3, null);
        add(r, BINDING_CURSE, "equippable", null, 1, null); add(r, VANISHING_CURSE, "vanishing", null, 1, null);
    }
    private static void add(Registry<Enchantment> r, ResourceKey<Enchantment> key, String supported, String primary, int maxLevel, String exclusive) {
        Registry.register(r, key.identifier(), new Enchantment(Component.translatable("enchantment.minecraft." + key.identifier().getPath()),
            tag(Registries.ITEM, "enchantable/" + supported), primary == null ? null : tag(Registries.ITEM, "enchantable/" + primary), maxLevel,
            exclusive == null ? null : tag(Registries.ENCHANTMENT, "exclusive_set/" + exclusive)));
    }
    private static <T> TagKey<T> tag(ResourceKey<Registry<T>> registry, String name) { return TagKey.create(registry, Identifier.withDefaultNamespace(name)); }
    private static ResourceKey<Enchantment> key(String name) { return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)); }
}
