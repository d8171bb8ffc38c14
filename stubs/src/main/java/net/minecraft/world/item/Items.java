// Stand-in for Items.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class Items {
    /**
     * Items without a factory are plain Item instances, so arrows, snowballs, potions, the shield
     * and others lack the behaviour of their own classes in the game.
     */
    public static final Item AIR = item("air"), IRON_INGOT = item("iron_ingot"), GOLD_INGOT = item("gold_ingot"),
        COPPER_INGOT = item("copper_ingot"), NETHERITE_INGOT = item("netherite_ingot"), DIAMOND = item("diamond"), EMERALD = item("emerald"),
        LAPIS_LAZULI = item("lapis_lazuli"), QUARTZ = item("quartz"), REDSTONE = item("redstone"), AMETHYST_SHARD = item("amethyst_shard"),
        RESIN_BRICK = item("resin_brick"), LEATHER = item("leather"), ECHO_SHARD = item("echo_shard"), BREEZE_ROD = item("breeze_rod"),
        BLAZE_ROD = item("blaze_rod"), BLAZE_POWDER = item("blaze_powder"), RAW_IRON = item("raw_iron"), IRON_ORE = item("iron_ore"), DIAMOND_ORE = item("diamond_ore"),
        GLOWSTONE_DUST = item("glowstone_dust"), SUGAR = item("sugar"), RABBIT_FOOT = item("rabbit_foot"), MAGMA_CREAM = item("magma_cream"),
        GOLDEN_CARROT = item("golden_carrot"), PUFFERFISH = item("pufferfish"), PHANTOM_MEMBRANE = item("phantom_membrane"),
        SPIDER_EYE = item("spider_eye"), FERMENTED_SPIDER_EYE = item("fermented_spider_eye"), GHAST_TEAR = item("ghast_tear"),
        GLISTERING_MELON_SLICE = item("glistering_melon_slice"), GLASS_BOTTLE = item("glass_bottle"), BLUE_ICE = item("blue_ice"),
        AMETHYST_BLOCK = item("amethyst_block"), BOOK = item("book"), ARROW = item("arrow"), FIRE_CHARGE = item("fire_charge"),
        WIND_CHARGE = item("wind_charge"), SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE = item("sentry_armor_trim_smithing_template"),
        SNOWBALL = item("snowball", props(16)), WRITTEN_BOOK = item("written_book", props(16)), WRITABLE_BOOK = item("writable_book", props(1)),
        SADDLE = item("saddle", props(1)),
        ENCHANTED_BOOK = item("enchanted_book", props(1).component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY)),
        POTION = item("potion", potion()), SPLASH_POTION = item("splash_potion", potion()), LINGERING_POTION = item("lingering_potion", potion()),
        IRON_SWORD = item("iron_sword", tool(250, IRON_INGOT, 5, -2.4, 1, 2)), IRON_AXE = item("iron_axe", tool(250, IRON_INGOT, 8, -3.1, 2, 1)),
        IRON_PICKAXE = item("iron_pickaxe", tool(250, IRON_INGOT, 3, -2.8, 2, 1)), MACE = item("mace", tool(500, BREEZE_ROD, 5, -3.4, 1, 1)),
        BOW = item("bow", props(1).durability(384), BowItem::new), FISHING_ROD = item("fishing_rod", props(1).durability(64), FishingRodItem::new),
        CROSSBOW = item("crossbow", props(1).durability(465).component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY), CrossbowItem::new),
        SHIELD = item("shield", props(1).durability(336).equippable(EquipmentSlot.OFFHAND)),
        IRON_HELMET = item("iron_helmet", armor(EquipmentSlot.HEAD, 15 * 11, 2, IRON_INGOT)),
        IRON_CHESTPLATE = item("iron_chestplate", armor(EquipmentSlot.CHEST, 15 * 16, 6, IRON_INGOT)),
        IRON_LEGGINGS = item("iron_leggings", armor(EquipmentSlot.LEGS, 15 * 15, 5, IRON_INGOT)),
        IRON_BOOTS = item("iron_boots", armor(EquipmentSlot.FEET, 15 * 13, 2, IRON_INGOT)),
        TURTLE_HELMET = item("turtle_helmet", armor(EquipmentSlot.HEAD, 25 * 11, 2, null));
    private static Item.Properties props(int stack) { return new Item.Properties().stacksTo(stack); }
    private static Item.Properties potion() { return props(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY); }
    private static Item.Properties tool(int durability, Item repair, double damage, double speed, int perAttack, int perBlock) {
        return props(1).durability(durability).repairable(repair).component(DataComponents.WEAPON, new Weapon(perAttack))
            .component(DataComponents.TOOL, new Tool(perBlock)).attributes(ItemAttributeModifiers.EMPTY
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
    }
    private static Item.Properties armor(EquipmentSlot slot, int durability, double defense, Item repair) {
        String type = switch (slot) { case HEAD -> "helmet"; case CHEST -> "chestplate"; case LEGS -> "leggings"; default -> "boots"; };
        Item.Properties props = props(1).durability(durability).equippable(slot).attributes(ItemAttributeModifiers.EMPTY.withModifierAdded(Attributes.ARMOR,
            new AttributeModifier(Identifier.withDefaultNamespace("armor." + type), defense, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.bySlot(slot)));
        // A null repair item leaves the armour unrepairable; the game repairs the turtle helmet
        // with turtle scutes.
        return repair == null ? props : props.repairable(repair);
    }
    private static Item item(String name) { return item(name, props(64)); }
    private static Item item(String name, Item.Properties properties) { return item(name, properties, Item::new); }
    private static Item item(String name, Item.Properties properties, java.util.function.Function<Item.Properties, Item> factory) {
        // Every name uses the item.minecraft prefix, unlike the game, where block items such as
        // blue ice and the ores take their block's block.minecraft key.
        Item item = factory.apply(properties.component(DataComponents.ITEM_NAME, Component.translatable("item.minecraft." + name)));
        item.holder = Registry.registerForHolder(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
