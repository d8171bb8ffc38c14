/*
 * Adjusts vanilla gameplay numbers (exhaustion, durability loss, damage dealt and taken,
 * protection, bow draw and crossbow charge time, ammo use, fishing luck and lure, mining
 * enchantments) from skill tags carried on the player entity. Skills are tested through hasSkill,
 * and most hooks also match the relevant item against one of the mod's item tags. Enchantment-like
 * perks add an innate level to the item's real level, cap the sum at the vanilla maximum and apply
 * only the difference. applyVirtualMiningEnchantments changes the stack, so its return value must
 * later be passed to restoreEnchantments.
 */
package dev.caldafen.mokuclasses;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

public final class RuntimeHooks {
    /**
     * Item tags in the moku_classes namespace; package-private so other classes in the package can
     * match the same item groups.
     */
    static final TagKey<Item> SWORDS = itemTag("swords");
    static final TagKey<Item> AXES = itemTag("axes");
    static final TagKey<Item> PICKAXES = itemTag("pickaxes");
    static final TagKey<Item> BOWS = itemTag("bows");
    static final TagKey<Item> CROSSBOWS = itemTag("crossbows");
    static final TagKey<Item> SHIELDS = itemTag("shields");

    private RuntimeHooks() {}

    /**
     * A skill is a plain string entity tag built by SkillCatalog.skillTag, so holding step 6 does
     * not imply step 2 unless that tag is present too.
     */
    public static boolean hasSkill(LivingEntity player, String archetype, int step) { return player.entityTags().contains(SkillCatalog.skillTag(archetype, step)); }
    /**
     * Empty stacks never match, so callers need no separate empty check.
     */
    public static boolean isTagged(ItemStack stack, TagKey<Item> tag) { return !stack.isEmpty() && stack.typeHolder().is(tag); }

    /**
     * Multipliers replace rather than stack and the lowest wins: with wall 6 and firehand 4 on a
     * pickaxe, min(0.80, 0.90) gives 0.80, so 1.0 exhaustion becomes 0.8.
     */
    public static float modifyExhaustion(ServerPlayer player, float exhaustion) {
        double multiplier = 1.0;
        if (hasSkill(player, "wall", 6) || hasSkill(player, "nomad", 10)) multiplier = 0.80;
        else if (hasSkill(player, "wall", 2) || hasSkill(player, "nomad", 2)) multiplier = 0.90;
        if (isTagged(player.getMainHandItem(), PICKAXES)) {
            if (hasSkill(player, "firehand", 8) || hasSkill(player, "dwarf", 5)) multiplier = Math.min(multiplier, 0.80);
            else if (hasSkill(player, "firehand", 4)) multiplier = Math.min(multiplier, 0.90);
        }
        return (float)(exhaustion * multiplier);
    }

    /**
     * Returns null to leave vanilla durability handling untouched, or the exact damage to apply
     * instead; zero or negative amounts and player-less calls always pass through.
     */
    public static Integer overrideDurabilityChange(ItemStack stack, int amount, ServerLevel level, ServerPlayer player) {
        if (player == null || amount <= 0) return null;
        if (isTagged(stack, SHIELDS) && hasSkill(player, "wall", 11) && player.isUsingItem() && player.getUseItem() == stack) return 0;
        if (isTagged(stack, PICKAXES) && hasSkill(player, "dwarf", 11)) return 0;
        int reducedAmount = WorkmanshipEngine.modifyDurability(stack, amount, player);
        int innateLevel = innateUnbreakingLevel(player, stack) + WorkmanshipEngine.virtualUnbreaking(stack);
        // With no innate level and no reduction, vanilla applies the item's own Unbreaking, so
        // overriding would gain nothing.
        if (innateLevel == 0 && reducedAmount == amount) return null;
        Holder<Enchantment> unbreaking = enchantment(level, Enchantments.UNBREAKING);
        int realLevel = EnchantmentHelper.getItemEnchantmentLevel(unbreaking, stack);
        // The sum is capped at vanilla's Unbreaking maximum: real 2 plus innate 2 gives 3, so each
        // remaining point lands with a 1 in 4 chance.
        int combinedLevel = Math.min(3, realLevel + innateLevel);
        int appliedDamage = 0;
        // Each point of damage only lands with a 1 in (level + 1) chance, like Unbreaking
        for (int i = 0; i < reducedAmount; i++) if (player.getRandom().nextInt(combinedLevel + 1) == 0) appliedDamage++;
        return appliedDamage;
    }

    /**
     * Only the first matching attacker branch applies: sword, axe, bow arrow or crossbow bolt.
     * Projectiles are recognised by entity tags, and directMelee keeps an arrow fired while a
     * sword is held out of the sword branch. Target-side reductions follow.
     */
    public static float modifyDamage(LivingEntity target, ServerLevel level, DamageSource source, float damage) {
        if (source.getEntity() instanceof ServerPlayer attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            boolean directMelee = source.getDirectEntity() == attacker;
            if (directMelee && isTagged(weapon, SWORDS)) damage = modifySwordDamage(attacker, target, level, weapon, damage);
            else if (directMelee && isTagged(weapon, AXES)) damage = modifyAxeDamage(attacker, target, level, weapon, damage);
            else if (source.getDirectEntity() != null && source.getDirectEntity().entityTags().contains("moku_classes.projectile.bow")) damage = modifyBowDamage(attacker, source.getDirectEntity(), damage);
            else if (source.getDirectEntity() != null && source.getDirectEntity().entityTags().contains("moku_classes.projectile.crossbow")) damage = modifyCrossbowDamage(attacker, damage);
            if (hasSkill(attacker, "warlock", 5) && attacker.getHealth() < attacker.getMaxHealth() * 0.5F) damage *= 1.10F;
            // The held item needs Vanishing; warlock 9 together with at least two cursed items
            // raises the bonus from 5% to 7.5%.
            if (hasSkill(attacker, "warlock", 4) && MysticPassives.hasVanishing(attacker.getMainHandItem())) damage *= hasSkill(attacker, "warlock", 9) && MysticPassives.cursedEquipmentCount(attacker) >= 2 ? 1.075F : 1.05F;
        }
        if (target instanceof ServerPlayer player) {
            ItemStack held = player.getMainHandItem();
            if (source.is(DamageTypeTags.IS_FALL) && isTagged(held, BOWS) && hasSkill(player, "bandit", 8)) damage *= 0.75F;
            if (source.is(DamageTypeTags.IS_FIRE) && isTagged(held, PICKAXES)) { if (hasSkill(player, "firehand", 10)) damage *= 0.60F; else if (hasSkill(player, "firehand", 5)) damage *= 0.80F; }
            if (hasSkill(player, "yellowhand", 10)) { if (isTagged(held, SWORDS) && isMelee(source)) damage *= 0.90F; else if (isTagged(held, BOWS) && source.is(DamageTypeTags.IS_PROJECTILE)) damage *= 0.90F; }
            // Returning here also skips the later reductions and the WorkmanshipEngine finishing
            // step.
            if (hasSkill(player, "hellwalker", 11) && player.level().dimension() == Level.NETHER && source.is(DamageTypeTags.IS_FIRE)) return 0.0F;
            if (hasSkill(player, "witch", 5) && source.is(DamageTypeTags.WITCH_RESISTANT_TO)) damage *= 0.85F;
            if (hasSkill(player, "warlock", 4)) {
                int cursedArmour = 0;
                // Counts only armour slots whose item has Binding.
                for (EquipmentSlot slot : EquipmentSlot.VALUES) if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && MysticPassives.hasBinding(player.getItemBySlot(slot))) cursedArmour++;
                float protection = hasSkill(player, "warlock", 9) && MysticPassives.cursedEquipmentCount(player) >= 2 ? 0.075F : 0.05F;
                // Reduction is floored at 30%: four cursed pieces at 0.075 each give 0.70, at 0.05
                // each give 0.80.
                damage *= Math.max(0.70F, 1.0F - cursedArmour * protection);
            }
        }
        // The attacker and player bindings from the earlier if blocks are out of scope here, so
        // they are matched again; non-players are passed as null.
        return WorkmanshipEngine.modifyFinishedDamage(source.getEntity() instanceof ServerPlayer attacker ? attacker : null, target instanceof ServerPlayer player ? player : null, source, damage);
    }

    /**
     * Adds protection points on top of the existing total and caps the result at 20, so a player
     * already at 20 gains nothing.
     */
    public static float addVirtualProtection(LivingEntity target, DamageSource source, float existingProtection) {
        if (!(target instanceof ServerPlayer player)) return existingProtection;
        float additional = 0;
        if (hasSkill(player, "wall", 9) && wearsArmour(player)) additional += 1;
        if (source.is(DamageTypeTags.IS_FALL)) {
            // Both fall bonuses require something in the feet slot, not specifically boots.
            if (hasSkill(player, "treasure_hunter", 11) && !player.getItemBySlot(EquipmentSlot.FEET).isEmpty()) additional += 12;
            if (hasSkill(player, "hellwalker", 9) && !player.getItemBySlot(EquipmentSlot.FEET).isEmpty()) additional += 6;
        }
        if (source.is(DamageTypeTags.IS_FIRE)) {
            // Hellwalker tiers act like Fire Protection levels at 2 points each: step 10 gives 3
            // levels, which is 6 points.
            int level = hasSkill(player, "hellwalker", 10) ? 3 : hasSkill(player, "hellwalker", 5) ? 2 : hasSkill(player, "hellwalker", 1) ? 1 : 0;
            additional += level * 2F;
        }
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            int level = hasSkill(player, "hellwalker", 10) ? 3 : hasSkill(player, "hellwalker", 7) ? 2 : 0;
            additional += level * 2F;
        }
        return Math.min(20.0F, existingProtection + additional);
    }

    /**
     * Scales only the ticks already drawn, so the bow reads as drawn longer: original 100 with 80
     * remaining is 20 elapsed, times 1.2 is 24, returning 104.
     */
    public static int modifyBowUseDuration(int originalDuration, int remainingTime, LivingEntity user, ItemStack bow) {
        if (!(user instanceof ServerPlayer player) || !isTagged(bow, BOWS)) return originalDuration;
        double speed = hasSkill(player, "bandit", 7) ? 1.20 : hasSkill(player, "bandit", 2) ? 1.10 : 1.0;
        int elapsed = originalDuration - remainingTime;
        return remainingTime + (int)Math.round(elapsed * speed);
    }

    /**
     * Rounds up, then soldier 8 subtracts 5 ticks unless Quick Charge is already 3: 25 times 0.8
     * is 20, minus 5 is 15. The result is never below 1.
     */
    public static int modifyCrossbowChargeDuration(int original, LivingEntity user, ItemStack crossbow) {
        if (!(user instanceof ServerPlayer player) || !isTagged(crossbow, CROSSBOWS)) return original;
        double multiplier = hasSkill(player, "soldier", 6) ? 0.80 : hasSkill(player, "soldier", 2) ? 0.90 : 1.0;
        int result = (int)Math.ceil(original * multiplier);
        if (hasSkill(player, "soldier", 8)) { int real = realLevel(player.level(), crossbow, Enchantments.QUICK_CHARGE); if (real < 3) result -= 5; }
        return Math.max(1, result);
    }

    /**
     * A zero cost is returned unchanged; bandit 11 makes bow shots free unless the bow has real
     * Mending.
     */
    public static int modifyAmmoUse(int original, ItemStack weapon, LivingEntity holder) {
        if (original == 0 || !(holder instanceof ServerPlayer player) || !isTagged(weapon, BOWS)) return original;
        if (hasSkill(player, "bandit", 11) && realLevel(player.level(), weapon, Enchantments.MENDING) == 0) return 0;
        return original;
    }

    /**
     * Innate levels stack on real Luck of the Sea up to 3, and the result never drops below the
     * incoming value.
     */
    public static int modifyFishingLuck(int original, ServerLevel level, ItemStack rod, LivingEntity fisher) {
        if (!(fisher instanceof ServerPlayer player)) return original;
        int innate = hasSkill(player, "sealover", 11) ? 3 : hasSkill(player, "sealover", 10) ? 2 : hasSkill(player, "sealover", 8) ? 1 : 0;
        int real = realLevel(level, rod, Enchantments.LUCK_OF_THE_SEA);
        return Math.max(original, Math.min(3, real + innate));
    }

    /**
     * Only innate levels beyond the real Lure level add 5 each: real 1 with innate 3 gives
     * effective 3, so 2 virtual levels add 10. Sealover 2 adds a flat 2.625 on top.
     */
    public static float modifyFishingTimeReduction(float original, ServerLevel level, ItemStack rod, LivingEntity fisher) {
        if (!(fisher instanceof ServerPlayer player)) return original;
        int innate = hasSkill(player, "sealover", 11) ? 3 : hasSkill(player, "sealover", 10) ? 2 : hasSkill(player, "sealover", 5) ? 1 : 0;
        int real = realLevel(level, rod, Enchantments.LURE);
        int effective = Math.min(3, real + innate);
        float virtualSeconds = Math.max(0, effective - real) * 5.0F;
        float patientHands = hasSkill(player, "sealover", 2) ? 2.625F : 0.0F;
        return original + virtualSeconds + patientHands;
    }

    // Temporarily adds virtual Fortune / Silk Touch to the stack; returns the original enchantments to restore, or null if unchanged
    public static ItemEnchantments applyVirtualMiningEnchantments(ServerPlayer player, ItemStack stack) {
        if (!isTagged(stack, PICKAXES)) return null;
        ServerLevel level = player.level();
        // Snapshot taken before any mutation; this is what restoreEnchantments writes back.
        ItemEnchantments original = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        int realFortune = realLevel(level, stack, Enchantments.FORTUNE);
        int realSilk = realLevel(level, stack, Enchantments.SILK_TOUCH);
        int fortune = 0;
        if (hasSkill(player, "treasure_hunter", 11)) fortune = 3;
        else if (hasSkill(player, "treasure_hunter", 8)) fortune = 2;
        else if (hasSkill(player, "treasure_hunter", 5)) fortune = 1;
        if (hasSkill(player, "dwarf", 10)) fortune = Math.max(fortune, 2);
        else if (hasSkill(player, "dwarf", 6)) fortune = Math.max(fortune, 1);
        // Real Silk Touch blocks virtual Fortune, since the two do not combine: real Fortune 1
        // with treasure_hunter 8 (2) gives min(3, 3) = 3.
        int effectiveFortune = realSilk > 0 ? realFortune : Math.min(3, realFortune + fortune);
        // Virtual Silk Touch is only granted when the pickaxe has no real Fortune.
        boolean virtualSilk = hasSkill(player, "firehand", 1) && realFortune == 0;
        // Null tells the caller there is nothing to restore.
        if (effectiveFortune == realFortune && !virtualSilk) return null;
        Holder<Enchantment> fortuneHolder = enchantment(level, Enchantments.FORTUNE);
        Holder<Enchantment> silkHolder = enchantment(level, Enchantments.SILK_TOUCH);
        // Fortune is only ever raised, and Silk Touch only added when absent; with no real
        // enchantments both a virtual Fortune and a virtual Silk Touch can be written.
        EnchantmentHelper.updateEnchantments(stack, mutable -> { if (effectiveFortune > realFortune) mutable.set(fortuneHolder, effectiveFortune); if (virtualSilk && realSilk == 0) mutable.set(silkHolder, 1); });
        return original;
    }

    /**
     * Does nothing for null, which means the stack was not changed, or for an empty stack.
     */
    public static void restoreEnchantments(ItemStack stack, ItemEnchantments original) { if (original != null && !stack.isEmpty()) EnchantmentHelper.setEnchantments(stack, original); }

    /**
     * Resolves the enchantment through the level's registry before reading its level on the stack.
     */
    static int realLevel(ServerLevel level, ItemStack stack, ResourceKey<Enchantment> key) { return EnchantmentHelper.getItemEnchantmentLevel(enchantment(level, key), stack); }

    /**
     * Duelist 9 gives innate Sharpness 2, and several step-4 or step-10 skills give 1. The attack
     * must be at least 90% charged for the 10% bonus, and the target must be at full health for
     * the 15% bonus.
     */
    private static float modifySwordDamage(ServerPlayer player, LivingEntity target, ServerLevel level, ItemStack weapon, float damage) {
        int innateSharpness = 0;
        if (hasSkill(player, "duelist", 9)) innateSharpness = 2;
        else if (hasSkill(player, "duelist", 4) || hasSkill(player, "yellowhand", 4) || hasSkill(player, "treasure_hunter", 10)) innateSharpness = 1;
        damage += sharpnessDelta(level, weapon, innateSharpness);
        if (hasSkill(player, "duelist", 7) && player.getAttackStrengthScale(0.5F) >= 0.9F) damage *= 1.10F;
        if (hasSkill(player, "duelist", 10) && target.getHealth() >= target.getMaxHealth()) damage *= 1.15F;
        return damage;
    }

    private static float modifyAxeDamage(ServerPlayer player, LivingEntity target, ServerLevel level, ItemStack weapon, float damage) {
        // Headsman 9 adds 20% against targets below a quarter of their maximum health.
        if (hasSkill(player, "headsman", 9) && target.getHealth() < target.getMaxHealth() * 0.25F) damage *= 1.20F;
        if (hasSkill(player, "headsman", 11)) damage += doctrineDelta(level, weapon, target);
        return damage;
    }

    /**
     * Percentages are summed and then applied once: bandit 1 and 5 plus yellowhand 1 and 7 give
     * 0.23, a 1.23 multiplier.
     */
    private static float modifyBowDamage(ServerPlayer player, Entity projectile, float damage) {
        double percent = 0;
        if (hasSkill(player, "bandit", 1)) percent += 0.05;
        if (hasSkill(player, "bandit", 5)) percent += 0.08;
        if (hasSkill(player, "yellowhand", 1)) percent += 0.04;
        if (hasSkill(player, "yellowhand", 7)) percent += 0.06;
        damage *= (float)(1.0 + percent);
        if (hasSkill(player, "bandit", 9) || hasSkill(player, "yellowhand", 5)) {
            // The projectile carries the bow's real Power level as a tag suffix
            int real = projectile.entityTags().stream().filter(tag -> tag.startsWith("moku_classes.projectile.real_power.")).mapToInt(tag -> parseTrailingLevel(tag, "moku_classes.projectile.real_power.")).findFirst().orElse(0);
            // Adds one virtual Power level capped at 5 and applies the bonus difference: real 2
            // (1.5) becomes 3 (2.0), adding 0.5. A missing tag counts as real 0.
            int effective = Math.min(5, real + 1);
            damage += powerBonus(effective) - powerBonus(real);
        }
        return damage;
    }

    private static float modifyCrossbowDamage(ServerPlayer player, float damage) {
        double percent = 0;
        if (hasSkill(player, "soldier", 1)) percent += 0.05;
        if (hasSkill(player, "soldier", 5)) percent += 0.08;
        return damage * (float)(1.0 + percent);
    }

    /**
     * Example: real Sharpness 4 with innate 2 caps at 5, giving 3.0 minus 2.5 = 0.5 extra damage.
     */
    private static float sharpnessDelta(ServerLevel level, ItemStack weapon, int innate) {
        if (innate == 0) return 0;
        int real = realLevel(level, weapon, Enchantments.SHARPNESS);
        return sharpnessBonus(Math.min(5, real + innate)) - sharpnessBonus(real);
    }

    /**
     * Treats Smite or Bane as three levels higher (capped at 5, 2.5 per level) for matching
     * targets. Each side takes the best of Sharpness and the relevant enchantment, and only the
     * improvement is added: Sharpness 5 (3.0) against a zombie with no Smite gives 7.5 minus 3.0 =
     * 4.5.
     */
    private static float doctrineDelta(ServerLevel level, ItemStack weapon, LivingEntity target) {
        boolean smite = target.getType().builtInRegistryHolder().is(EntityTypeTags.SENSITIVE_TO_SMITE);
        boolean bane = target.getType().builtInRegistryHolder().is(EntityTypeTags.SENSITIVE_TO_BANE_OF_ARTHROPODS);
        if (!smite && !bane) return 0.0F;
        int sharpness = realLevel(level, weapon, Enchantments.SHARPNESS);
        int smiteLevel = realLevel(level, weapon, Enchantments.SMITE);
        int baneLevel = realLevel(level, weapon, Enchantments.BANE_OF_ARTHROPODS);
        float current = Math.max(sharpnessBonus(sharpness), Math.max(smite ? smiteLevel * 2.5F : 0, bane ? baneLevel * 2.5F : 0));
        float effective = Math.max(sharpnessBonus(sharpness), Math.max(smite ? Math.min(5, smiteLevel + 3) * 2.5F : 0, bane ? Math.min(5, baneLevel + 3) * 2.5F : 0));
        return effective - current;
    }

    /**
     * 1 for level 1 plus 0.5 for each further level: level 5 gives 3.0.
     */
    private static float sharpnessBonus(int level) { return level <= 0 ? 0 : 1.0F + (level - 1) * 0.5F; }

    /**
     * 0.5 per level plus 0.5: level 3 gives 2.0.
     */
    private static float powerBonus(int level) { return level <= 0 ? 0 : 0.5F * level + 0.5F; }

    /**
     * A suffix that is not a number counts as level 0.
     */
    private static int parseTrailingLevel(String value, String prefix) { try { return Integer.parseInt(value.substring(prefix.length())); } catch (NumberFormatException ignored) { return 0; } }

    /**
     * Tool checks come first. Armour only counts when the exact stack instance is worn, because
     * the comparison is by identity.
     */
    private static int innateUnbreakingLevel(ServerPlayer player, ItemStack stack) {
        if (isTagged(stack, AXES)) { if (hasSkill(player, "headsman", 8)) return 2; if (hasSkill(player, "headsman", 4)) return 1; }
        if (isTagged(stack, PICKAXES)) { if (hasSkill(player, "dwarf", 9)) return 2; if (hasSkill(player, "dwarf", 3) || hasSkill(player, "firehand", 9)) return 1; }
        if (hasSkill(player, "wall", 7)) for (EquipmentSlot slot : EquipmentSlot.VALUES) if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && player.getItemBySlot(slot) == stack) return 1;
        return 0;
    }

    private static boolean wearsArmour(ServerPlayer player) { for (EquipmentSlot slot : EquipmentSlot.VALUES) if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && !player.getItemBySlot(slot).isEmpty()) return true; return false; }

    /**
     * Melee means the attacker itself dealt the hit and the damage type is not tagged as a
     * projectile.
     */
    private static boolean isMelee(DamageSource source) { return source.getEntity() instanceof LivingEntity && source.getDirectEntity() == source.getEntity() && !source.is(DamageTypeTags.IS_PROJECTILE); }

    /**
     * Throws when the enchantment is missing from the registry.
     */
    private static Holder<Enchantment> enchantment(ServerLevel level, ResourceKey<Enchantment> key) { return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key); }

    private static TagKey<Item> itemTag(String path) { return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("moku_classes", path)); }
}
