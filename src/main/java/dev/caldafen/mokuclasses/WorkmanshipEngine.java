/*
 * Attaches crafting, enchanting and trim-finishing records to single damageable items and turns
 * them into gameplay effects. The mark methods read the player's rank in one of three passives
 * from ArtificerPassives, store an updated WorkmanshipData on the stack, rebuild the item's
 * generated attribute modifiers from that record and then award discoveries. The remaining public
 * methods are hooks that read the stored record, or the records on a player's worn items, to
 * adjust durability loss, broken-item recovery, experience gain and damage dealt or taken.
 */
package dev.caldafen.mokuclasses;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.Equippable;

public final class WorkmanshipEngine {
    private static final String MODIFIER_PREFIX = "workmanship/";

    private WorkmanshipEngine() {}

    /**
     * Only an unstacked, damageable item qualifies, so a record written to the stack belongs to
     * exactly one item.
     */
    public static boolean isEligible(ItemStack stack) {
        return !stack.isEmpty() && stack.isDamageableItem() && stack.getCount() == 1;
    }

    /**
     * Returns a fresh empty record when the component is absent, so callers can read fields
     * without a null check; the hooks further down use stack.get instead and treat absence as no
     * effect.
     */
    public static WorkmanshipData data(ItemStack stack) {
        return stack.getOrDefault(WorkmanshipComponents.WORKMANSHIP, WorkmanshipData.empty());
    }

    /**
     * Crafting always overwrites the maker with this player, unlike enchanting and finishing,
     * which keep an existing maker. The component is stored before the modifiers are rebuilt, and
     * discoveries are awarded last.
     */
    public static void markCrafted(ServerPlayer player, ItemStack stack) {
        int rank = ArtificerPassives.rank(player, "blacksmith");
        if (rank < 1 || !isEligible(stack)) return;

        WorkmanshipData updated = data(stack)
            .withMaker(player.getUUID().toString(), player.getPlainTextName())
            .withBlacksmith(rank);
        stack.set(WorkmanshipComponents.WORKMANSHIP, updated);
        applyModifiers(stack, updated);
        ArtificerPassives.awardCraftDiscovery(player, stack);
    }

    public static void markEnchanted(ServerPlayer player, ItemStack stack) {
        int rank = ArtificerPassives.rank(player, "runesmith");
        if (rank < 1 || !isEligible(stack)) return;

        // The maker UUID and name are each filled from this player only when empty, so the first
        // recorded maker is kept.
        WorkmanshipData current = data(stack);
        WorkmanshipData updated = current
            .withMaker(
                current.makerUuid().isEmpty() ? player.getUUID().toString() : current.makerUuid(),
                current.makerName().isEmpty() ? player.getPlainTextName() : current.makerName()
            )
            .withRunesmith(rank);
        stack.set(WorkmanshipComponents.WORKMANSHIP, updated);
        applyModifiers(stack, updated);
        ArtificerPassives.awardEnchantmentDiscoveries(player, stack);
    }

    public static void markFinished(ServerPlayer player, ItemStack stack, String material, String pattern) {
        int rank = ArtificerPassives.rank(player, "artisan");
        if (rank < 1 || !isEligible(stack)) return;

        WorkmanshipData current = data(stack);
        WorkmanshipData updated = current
            .withMaker(
                current.makerUuid().isEmpty() ? player.getUUID().toString() : current.makerUuid(),
                current.makerName().isEmpty() ? player.getPlainTextName() : current.makerName()
            )
            .withArtisan(rank, material, pattern);
        stack.set(WorkmanshipComponents.WORKMANSHIP, updated);
        applyModifiers(stack, updated);
        // A finish without a trim pattern awards no pattern discovery.
        if (!pattern.isEmpty()) ArtificerPassives.awardPatternDiscovery(player, pattern);
    }

    /**
     * Does nothing on a stack without a trim. Material and pattern are reduced to their registry
     * key path, so a key such as minecraft:iron becomes iron, the form the finish checks below
     * compare against; a holder without a key yields an empty string.
     */
    public static void refreshFromTrim(ServerPlayer player, ItemStack stack) {
        var trim = stack.get(DataComponents.TRIM);
        if (trim == null) return;

        String material = trim.material().unwrapKey()
            .map(key -> key.identifier().getPath())
            .orElse("");
        String pattern = trim.pattern().unwrapKey()
            .map(key -> key.identifier().getPath())
            .orElse("");
        markFinished(player, stack, material, pattern);
    }

    /**
     * Generated entries are removed first so that recomputing replaces them instead of adding to
     * them. Blacksmith and runesmith ranks add flat armor or attack damage via rankValue, and an
     * artisan finish adds a material bonus from rank 4 up. The result is written back over the
     * stack's attribute modifiers.
     */
    public static void applyModifiers(ItemStack stack, WorkmanshipData data) {
        stripGeneratedModifiers(stack);

        ItemAttributeModifiers modifiers = stack.getOrDefault(
            DataComponents.ATTRIBUTE_MODIFIERS,
            ItemAttributeModifiers.EMPTY
        );
        var slot = equipmentSlotGroup(stack);
        double blacksmithScale = rankValue(data.blacksmithRank(), 0.5D, 1.0D, 1.5D);
        if (blacksmithScale > 0.0D) {
            modifiers = addEquipmentPower(stack, modifiers, "blacksmith", blacksmithScale, slot);
        }

        double runesmithScale = rankValue(data.runesmithRank(), 0.5D, 1.0D, 1.0D);
        if (runesmithScale > 0.0D) {
            modifiers = addEquipmentPower(stack, modifiers, "runesmith", runesmithScale, slot);
        }

        if (data.artisanRank() >= 4 && !data.finish().isEmpty()) {
            // Finish scale steps: rank 4 to 7 gives 1.0, 8 to 10 gives 1.5, 11 and above gives
            // 2.0.
            double scale = data.artisanRank() >= 11 ? 2.0D : data.artisanRank() >= 8 ? 1.5D : 1.0D;
            modifiers = addMaterialModifier(modifiers, data.finish(), scale, slot);
        }

        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
    }

    /**
     * Maps a rank to one of three amounts: 5 to 8 gives first, 9 and 10 give second, 11 and above
     * give third, and anything below 5 gives 0. For example, a blacksmith rank of 9 yields 1.0.
     */
    private static double rankValue(int rank, double first, double second, double third) {
        if (rank >= 11) return third;
        if (rank >= 9) return second;
        if (rank >= 5) return first;
        return 0.0D;
    }

    /**
     * Armor is tested first, so an item that is humanoid armor gets armor in its own slot group
     * even if it also has a weapon or tool component. Weapons and tools get attack damage in the
     * main hand, and any other item is returned unchanged.
     */
    private static ItemAttributeModifiers addEquipmentPower(
        ItemStack stack, ItemAttributeModifiers modifiers, String id, double amount, EquipmentSlotGroup slot
    ) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null && equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
            return modifiers.withModifierAdded(
                Attributes.ARMOR,
                modifier(id + "/armor/" + slot.getSerializedName(), amount, AttributeModifier.Operation.ADD_VALUE),
                slot
            );
        }
        if (stack.has(DataComponents.WEAPON) || stack.has(DataComponents.TOOL)) {
            return modifiers.withModifierAdded(
                Attributes.ATTACK_DAMAGE,
                modifier(id + "/attack_damage/mainhand", amount, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            );
        }
        return modifiers;
    }

    /**
     * Each recognized finish adds one attribute scaled by the artisan scale, so diamond at rank 8
     * adds 0.25 × 1.5 = 0.375 armor toughness. Redstone multiplies base attack speed, adding 3%
     * per unit of scale. Any other finish, including copper, gold and amethyst, adds nothing here;
     * those finishes act in the durability, experience and damage hooks.
     */
    private static ItemAttributeModifiers addMaterialModifier(
        ItemAttributeModifiers modifiers, String finish, double scale, EquipmentSlotGroup slot
    ) {
        return switch (finish) {
            case "netherite" -> modifiers.withModifierAdded(
                Attributes.ARMOR_TOUGHNESS,
                modifier("finish/netherite/" + slot.getSerializedName(), 0.4D * scale, AttributeModifier.Operation.ADD_VALUE),
                slot
            );
            case "diamond" -> modifiers.withModifierAdded(
                Attributes.ARMOR_TOUGHNESS,
                modifier("finish/diamond/" + slot.getSerializedName(), 0.25D * scale, AttributeModifier.Operation.ADD_VALUE),
                slot
            );
            case "iron" -> modifiers.withModifierAdded(
                Attributes.ARMOR,
                modifier("finish/iron/" + slot.getSerializedName(), 0.25D * scale, AttributeModifier.Operation.ADD_VALUE),
                slot
            );
            case "quartz" -> modifiers.withModifierAdded(
                Attributes.KNOCKBACK_RESISTANCE,
                modifier("finish/quartz/" + slot.getSerializedName(), 0.025D * scale, AttributeModifier.Operation.ADD_VALUE),
                slot
            );
            case "redstone" -> modifiers.withModifierAdded(
                Attributes.ATTACK_SPEED,
                modifier("finish/redstone/" + slot.getSerializedName(), 0.03D * scale, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                slot
            );
            default -> modifiers;
        };
    }

    private static AttributeModifier modifier(String path, double amount, AttributeModifier.Operation operation) {
        return new AttributeModifier(MokuClasses.id(MODIFIER_PREFIX + path), amount, operation);
    }

    /**
     * Items with no equippable component are treated as main-hand items.
     */
    private static EquipmentSlotGroup equipmentSlotGroup(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable == null ? EquipmentSlotGroup.MAINHAND : EquipmentSlotGroup.bySlot(equippable.slot());
    }

    /**
     * Keeps every entry whose id is not generated by this class, so modifiers from other sources
     * survive a rebuild.
     */
    private static void stripGeneratedModifiers(ItemStack stack) {
        ItemAttributeModifiers existing = stack.getOrDefault(
            DataComponents.ATTRIBUTE_MODIFIERS,
            ItemAttributeModifiers.EMPTY
        );
        List<ItemAttributeModifiers.Entry> retained = existing.modifiers().stream()
            .filter(entry -> !isGenerated(entry.modifier().id()))
            .toList();
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(retained));
    }

    private static boolean isGenerated(Identifier id) {
        return id.getNamespace().equals("moku_classes")
            && id.getPath().startsWith(MODIFIER_PREFIX);
    }

    /**
     * Returns how many of the incoming damage points actually apply. The preserve chance adds
     * blacksmith, copper-finish and matching-trim-pattern bonuses and is capped at 0.60. For
     * example, blacksmith 7 (0.20) plus a copper finish at artisan 8 (0.15) plus four matching
     * pieces at artisan 10 (0.20) gives 0.55. Zero or negative amounts, and stacks without a
     * record, pass through unchanged.
     */
    public static int modifyDurability(ItemStack stack, int amount, ServerPlayer user) {
        WorkmanshipData data = stack.get(WorkmanshipComponents.WORKMANSHIP);
        if (data == null || amount <= 0) return amount;

        double preserveChance = 0.0D;
        if (data.blacksmithRank() >= 7) {
            preserveChance = 0.20D;
        } else if (data.blacksmithRank() >= 3) {
            preserveChance = 0.10D;
        }

        if (data.finish().equals("copper") && data.artisanRank() >= 4) {
            preserveChance += data.artisanRank() >= 11 ? 0.20D : data.artisanRank() >= 8 ? 0.15D : 0.10D;
        }

        int matchingPieces = matchingPatternPieces(user, data.trimPattern());
        if (data.artisanRank() >= 10 && matchingPieces == 4) {
            preserveChance += 0.20D;
        } else if (data.artisanRank() >= 9 && matchingPieces >= 2) {
            preserveChance += 0.10D;
        }
        // The cap keeps at least 40% of damage points applying on average.
        preserveChance = Math.min(0.60D, preserveChance);

        // Each point of damage is skipped with probability preserveChance
        int consumed = 0;
        for (int i = 0; i < amount; i++) {
            if (user.getRandom().nextDouble() >= preserveChance) consumed++;
        }
        return consumed;
    }

    /**
     * Yields 1 only for records with blacksmith rank 10 or more, otherwise 0.
     */
    public static int virtualUnbreaking(ItemStack stack) {
        WorkmanshipData data = stack.get(WorkmanshipComponents.WORKMANSHIP);
        return data != null && data.blacksmithRank() >= 10 ? 1 : 0;
    }

    /**
     * Counts humanoid armor slots whose worn item carries the same trim pattern, which includes
     * the item being damaged when it is worn. An empty pattern never matches.
     */
    private static int matchingPatternPieces(ServerPlayer user, String pattern) {
        if (pattern.isEmpty()) return 0;
        int matches = 0;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            if (slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) continue;
            WorkmanshipData wornData = user.getItemBySlot(slot).get(WorkmanshipComponents.WORKMANSHIP);
            if (wornData != null && pattern.equals(wornData.trimPattern())) matches++;
        }
        return matches;
    }

    /**
     * Requires blacksmith rank 6. The refund is a quarter of the estimated ingredient count, at
     * least 1 and at most 2: a chestplate gives 8 / 4 = 2, a helmet 5 / 4 = 1, and a sword 2 / 4 =
     * 0, raised to 1. If the inventory cannot take it, the material is dropped at the player.
     */
    public static void recoverBrokenItem(ItemStack stack, ServerPlayer player) {
        WorkmanshipData data = stack.get(WorkmanshipComponents.WORKMANSHIP);
        if (data == null || data.blacksmithRank() < 6) return;

        ItemStack repair = repairMaterial(stack);
        if (repair.isEmpty()) return;

        int ingredientEstimate = estimatedIngredients(stack);
        int recovered = Math.max(1, ingredientEstimate / 4);
        repair.setCount(Math.min(2, recovered));
        if (!player.getInventory().add(repair)) player.drop(repair, false);
    }

    /**
     * Candidates are tried in the listed order and the first valid repair item wins, so an item
     * repairable by several of them yields the earliest. Items repaired by none of them give
     * nothing.
     */
    private static ItemStack repairMaterial(ItemStack stack) {
        for (ItemStack candidate : List.of(
            new ItemStack(net.minecraft.world.item.Items.DIAMOND),
            new ItemStack(net.minecraft.world.item.Items.IRON_INGOT),
            new ItemStack(net.minecraft.world.item.Items.GOLD_INGOT),
            new ItemStack(net.minecraft.world.item.Items.COPPER_INGOT),
            new ItemStack(net.minecraft.world.item.Items.LEATHER)
        )) {
            if (stack.isValidRepairItem(candidate)) return candidate;
        }
        return ItemStack.EMPTY;
    }

    private static int estimatedIngredients(ItemStack stack) {
        String path = stack.getItem().builtInRegistryHolder().key().identifier().getPath();
        if (path.endsWith("_chestplate")) return 8;
        if (path.endsWith("_leggings")) return 7;
        if (path.endsWith("_helmet")) return 5;
        if (path.endsWith("_boots")) return 4;
        // The pickaxe check comes before the axe check, so a pickaxe is matched by its own suffix
        // rather than by _axe.
        if (path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_hoe")) return 3;
        if (path.endsWith("_sword")) return 2;
        return 1;
    }

    public static boolean isEnchanted(ItemStack stack) {
        return EnchantmentHelper.hasAnyEnchantments(stack);
    }

    /**
     * Adds two capped bonuses, then rounds up and never returns less than base. Enchanted items in
     * every equipment slot count, including hands, at 3% each up to 15%, or 5% each up to 25% from
     * runesmith rank 7. Gold-finished items add their count times the highest per-piece rate among
     * them, up to 20%. Example: base 10, rank 7 with three enchanted items gives 0.15; two gold
     * pieces with a best rate of 0.03 give 0.06; ceil(10 × 1.21) = 13.
     */
    public static int modifyExperienceGain(ServerPlayer player, int base) {
        if (base <= 0) return base;

        double multiplier = 0.0D;
        int runesmithRank = ArtificerPassives.rank(player, "runesmith");
        if (runesmithRank >= 3) {
            int enchantedPieces = 0;
            for (EquipmentSlot slot : EquipmentSlot.VALUES) {
                if (isEnchanted(player.getItemBySlot(slot))) enchantedPieces++;
            }
            double perPiece = runesmithRank >= 7 ? 0.05D : 0.03D;
            double max = runesmithRank >= 7 ? 0.25D : 0.15D;
            multiplier += Math.min(max, enchantedPieces * perPiece);
        }

        int goldPieces = 0;
        double goldPer = 0.0D;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            WorkmanshipData data = player.getItemBySlot(slot).get(WorkmanshipComponents.WORKMANSHIP);
            if (data != null && data.finish().equals("gold") && data.artisanRank() >= 4) {
                goldPieces++;
                goldPer = Math.max(goldPer, data.artisanRank() >= 11 ? 0.04D : data.artisanRank() >= 8 ? 0.03D : 0.02D);
            }
        }
        multiplier += Math.min(0.20D, goldPieces * goldPer);
        return Math.max(base, (int) Math.ceil(base * (1.0D + multiplier)));
    }

    /**
     * The attacker's main-hand amethyst finish raises damage by 5%, 7.5% or 10% by artisan rank.
     * The target's armor then reduces it by the summed finish bonuses for matching damage tags,
     * and the multiplier never drops below 0.5. Example: four netherite pieces at rank 11 against
     * fire give 4 × 0.10 = 0.40, so damage is multiplied by 0.6.
     */
    public static float modifyFinishedDamage(
        ServerPlayer attacker, ServerPlayer target, DamageSource source, float damage
    ) {
        if (attacker != null) {
            WorkmanshipData weapon = data(attacker.getMainHandItem());
            if (weapon.finish().equals("amethyst") && weapon.artisanRank() >= 4) {
                double scale = weapon.artisanRank() >= 11 ? 0.10D : weapon.artisanRank() >= 8 ? 0.075D : 0.05D;
                damage *= (float) (1.0D + scale);
            }
        }

        if (target != null) {
            double reduction = 0.0D;
            for (EquipmentSlot slot : EquipmentSlot.VALUES) {
                if (slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) continue;
                WorkmanshipData worn = data(target.getItemBySlot(slot));
                if (worn.artisanRank() < 4) continue;
                double scale = worn.artisanRank() >= 11 ? 2.0D : worn.artisanRank() >= 8 ? 1.5D : 1.0D;
                // A piece has a single finish, so at most one of these three checks can add for
                // it.
                if (worn.finish().equals("netherite") && source.is(DamageTypeTags.IS_FIRE)) reduction += 0.05D * scale;
                if (worn.finish().equals("lapis") && source.is(DamageTypeTags.WITCH_RESISTANT_TO)) reduction += 0.05D * scale;
                if (worn.finish().equals("resin") && source.is(DamageTypeTags.IS_EXPLOSION)) reduction += 0.05D * scale;
            }
            damage *= (float) Math.max(0.5D, 1.0D - reduction);
        }
        return damage;
    }
}
