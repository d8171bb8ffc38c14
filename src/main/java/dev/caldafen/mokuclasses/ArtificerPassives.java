/*
 * Runs the Artificer's sneak-use rituals at the enchanting table, grindstone and smithing table,
 * grants one-time discovery experience, and builds the text that describes each finish. On the
 * server, the callback hands each sneaking main-hand use to useWorkstation, which picks reroll,
 * unbind or artisanFinish by block type. Each ritual returns null when it does not apply, so
 * vanilla handling continues, and returns FAIL or SUCCESS once it does. Skill gates read rank,
 * which is the highest unlocked step from 1 to 11. The client only predicts the outcome with
 * isRitualGesture.
 */
package dev.caldafen.mokuclasses;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimMaterials;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public final class ArtificerPassives {
    /**
     * Discovery keys are stored as entity tags under this prefix, so each discovery pays out only
     * once per player.
     */
    private static final String DISCOVERY_PREFIX = "moku_classes.artificer.discovery.";

    private ArtificerPassives() {
    }

    static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            if (hand != InteractionHand.MAIN_HAND || !player.isSecondaryUseActive()) {
                return InteractionResult.PASS;
            }
            if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                InteractionResult result = useWorkstation(serverPlayer, serverLevel, hand, hit);
                // A null result covers both a low rank and an unrelated block; mapping it to PASS
                // lets the block's normal screen open.
                return result == null ? InteractionResult.PASS : result;
            }
            // The client only predicts whether the gesture will be handled by the server.
            return isRitualGesture(player, level, hit) ? InteractionResult.SUCCESS : InteractionResult.PASS;
        });
    }

    /**
     * Returns the highest step for which hasSkill is true and does not require earlier steps: with
     * steps 1 to 6 and 8 unlocked the rank is 8, and with none it is 0.
     */
    public static int rank(ServerPlayer player, String archetype) {
        int result = 0;
        for (int step = 1; step <= 11; step++) {
            if (RuntimeHooks.hasSkill(player, archetype, step)) {
                result = step;
            }
        }
        return result;
    }

    public static InteractionResult useWorkstation(ServerPlayer player, ServerLevel level, InteractionHand hand,
            BlockHitResult hit) {
        // This repeats the callback's check because the method is public and can be called
        // directly.
        if (hand != InteractionHand.MAIN_HAND || !player.isSecondaryUseActive()) {
            return null;
        }
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.ENCHANTING_TABLE)) {
            return reroll(player, level);
        }
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.GRINDSTONE)) {
            return unbind(player, level);
        }
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.SMITHING_TABLE)) {
            return artisanFinish(player, level);
        }
        return null;
    }

    private static InteractionResult reroll(ServerPlayer player, ServerLevel level) {
        // Below Runesmith step 6 it returns null rather than FAIL, so the table opens normally and
        // no message is sent.
        if (rank(player, "runesmith") < 6) {
            return null;
        }
        ItemStack gear = player.getMainHandItem();
        ItemStack catalyst = player.getOffhandItem();
        if (!WorkmanshipEngine.isEligible(gear) || !WorkmanshipEngine.isEnchanted(gear)
                || !catalyst.is(Items.AMETHYST_SHARD)) {
            message(player, "Hold enchanted gear and an amethyst shard to reroll it.");
            return InteractionResult.FAIL;
        }
        // Step 8 cuts the lapis cost from 3 to 1, and step 11 cuts the level cost from 3 to 2; at
        // rank 9 a reroll costs 1 lapis and 3 levels.
        int lapis = rank(player, "runesmith") >= 8 ? 1 : 3;
        int levels = rank(player, "runesmith") >= 11 ? 2 : 3;
        // Creative players skip the cost check here and the payment below.
        if (!player.isCreative() && (player.experienceLevel < levels || count(player, Items.LAPIS_LAZULI) < lapis)) {
            message(player, "Rerolling needs " + levels + " levels and " + lapis + " lapis.");
            return InteractionResult.FAIL;
        }
        List<Map.Entry<Holder<Enchantment>, Integer>> old =
                new ArrayList<>(EnchantmentHelper.getEnchantmentsForCrafting(gear).entrySet());
        // Only non-curse entries are rerolled. Curses stay on the item and seed the chosen list,
        // so no replacement can conflict with a kept curse.
        List<Map.Entry<Holder<Enchantment>, Integer>> rerolled = old.stream()
                .filter(entry -> !entry.getKey().is(EnchantmentTags.CURSE))
                .toList();
        List<Holder<Enchantment>> preservedCurses = old.stream().map(Map.Entry::getKey)
                .filter(enchantment -> enchantment.is(EnchantmentTags.CURSE)).toList();
        Registry<Enchantment> registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // Candidates come from enchantments offered at the table that are not curses and count
        // this item as a primary item.
        List<Holder<Enchantment>> pool = registry.getOrThrow(EnchantmentTags.IN_ENCHANTING_TABLE).stream()
                .filter(enchantment -> !enchantment.is(EnchantmentTags.CURSE))
                .filter(enchantment -> enchantment.value().isPrimaryItem(gear))
                .toList();
        List<Map.Entry<Holder<Enchantment>, Integer>> replacements = new ArrayList<>();
        List<Holder<Enchantment>> chosen = new ArrayList<>(preservedCurses);
        for (Map.Entry<Holder<Enchantment>, Integer> original : rerolled) {
            // A candidate must accept the original level within its min and max, be compatible
            // with every enchantment chosen so far, and differ from the original unless it is the
            // only one being rerolled. As a result, later entries see fewer options.
            List<Holder<Enchantment>> candidates = pool.stream()
                    .filter(enchantment -> enchantment.value().getMinLevel() <= original.getValue())
                    .filter(enchantment -> enchantment.value().getMaxLevel() >= original.getValue())
                    .filter(enchantment -> chosen.stream().allMatch(existing ->
                            Enchantment.areCompatible(existing, enchantment)))
                    .filter(enchantment -> rerolled.size() == 1 || !enchantment.equals(original.getKey()))
                    .toList();
            // When nothing qualifies, the original enchantment is kept, so every non-curse entry
            // still yields exactly one replacement.
            if (candidates.isEmpty()) {
                candidates = List.of(original.getKey());
            }
            Holder<Enchantment> replacement = candidates.get(player.getRandom().nextInt(candidates.size()));
            replacements.add(Map.entry(replacement, original.getValue()));
            chosen.add(replacement);
        }
        // This list is empty only when the gear carried nothing but curses.
        if (replacements.isEmpty()) {
            message(player, "No compatible runes answered the reroll.");
            return InteractionResult.FAIL;
        }
        // Non-curse enchantments are removed before the replacements are added, so the old
        // enchantments and their levels do not mix with the new ones.
        EnchantmentHelper.updateEnchantments(gear,
                mutable -> mutable.removeIf(enchantment -> !enchantment.is(EnchantmentTags.CURSE)));
        replacements.forEach(entry -> gear.enchant(entry.getKey(), entry.getValue()));
        if (!player.isCreative()) {
            player.giveExperienceLevels(-levels);
            consume(player, Items.LAPIS_LAZULI, lapis);
            // The catalyst is the live off-hand stack, so shrinking it uses up the shard the
            // player is holding.
            catalyst.shrink(1);
        }
        WorkmanshipEngine.markEnchanted(player, gear);
        sound(level, player, SoundEvents.ENCHANTMENT_TABLE_USE);
        message(player, "The item's runes changed, retaining their original levels.");
        return InteractionResult.SUCCESS;
    }

    private static InteractionResult unbind(ServerPlayer player, ServerLevel level) {
        // Unbinding requires Runesmith step 10; below that, the grindstone behaves as usual.
        if (rank(player, "runesmith") < 10) {
            return null;
        }
        ItemStack gear = player.getMainHandItem();
        ItemStack mace = player.getOffhandItem();
        if (!WorkmanshipEngine.isEligible(gear) || !WorkmanshipEngine.isEnchanted(gear)
                || !mace.is(Items.MACE)) {
            message(player, "Hold enchanted gear and a mace to unbind its runes.");
            return InteractionResult.FAIL;
        }
        int cost = 15;
        if (!player.isCreative() && player.experienceLevel < cost) {
            message(player, "Unbinding needs 15 levels.");
            return InteractionResult.FAIL;
        }
        List<ItemStack> books = new ArrayList<>();
        // One enchanted book is made for each non-curse enchantment, at the level it had on the
        // gear; curses are lost along with the item.
        for (Map.Entry<Holder<Enchantment>, Integer> entry
                : EnchantmentHelper.getEnchantmentsForCrafting(gear).entrySet()) {
            if (entry.getKey().is(EnchantmentTags.CURSE)) {
                continue;
            }
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            book.enchant(entry.getKey(), entry.getValue());
            books.add(book);
        }
        if (books.isEmpty()) {
            message(player, "There are no removable runes on this item.");
            return InteractionResult.FAIL;
        }
        if (!player.isCreative()) {
            player.giveExperienceLevels(-cost);
            // The mace loses a quarter of its maximum durability, at least 1: with a maximum of
            // 500 it takes 125 damage.
            mace.hurtAndBreak(Math.max(1, mace.getMaxDamage() / 4), player, InteractionHand.OFF_HAND);
        }
        // The gear is destroyed even in creative mode; only the level cost and mace wear are
        // waived there.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        books.forEach(recovered -> {
            // Any book that does not fit in the inventory is dropped at the player's position.
            if (!player.getInventory().add(recovered)) {
                player.drop(recovered, false);
            }
        });
        sound(level, player, SoundEvents.GRINDSTONE_USE);
        message(player, "The gear was destroyed and its runes were recovered.");
        return InteractionResult.SUCCESS;
    }

    private static InteractionResult artisanFinish(ServerPlayer player, ServerLevel level) {
        int rank = rank(player, "artisan");
        if (rank < 5) {
            return null;
        }
        ItemStack gear = player.getMainHandItem();
        ItemStack material = player.getOffhandItem();
        // An empty name means the off-hand item is not a finish material.
        String finish = finishName(material);
        if (!WorkmanshipEngine.isEligible(gear) || finish.isEmpty()) {
            message(player, "Hold damageable gear and a trim material to refit it.");
            return InteractionResult.FAIL;
        }
        // Trimmed gear keeps its pattern and only has its trim material swapped; the pattern's
        // path is recorded with the finish.
        ArmorTrim oldTrim = gear.get(DataComponents.TRIM);
        if (oldTrim != null) {
            Holder<TrimMaterial> holder = level.registryAccess()
                    .lookupOrThrow(Registries.TRIM_MATERIAL)
                    .getOrThrow(trimMaterial(finish));
            gear.set(DataComponents.TRIM, new ArmorTrim(holder, oldTrim.pattern()));
            String pattern = oldTrim.pattern().unwrapKey()
                    .map(key -> key.identifier().getPath())
                    .orElse("");
            WorkmanshipEngine.markFinished(player, gear, finish, pattern);
        } else {
            // Untrimmed gear needs step 6 and is recorded with an empty pattern.
            if (rank < 6) {
                message(player, "Inlaying untrimmed tools unlocks at Artisan step 6.");
                return InteractionResult.FAIL;
            }
            WorkmanshipEngine.markFinished(player, gear, finish, "");
        }
        if (!player.isCreative()) {
            material.shrink(1);
        }
        sound(level, player, SoundEvents.SMITHING_TABLE_USE);
        message(player, "The " + finish + " finish has been applied.");
        return InteractionResult.SUCCESS;
    }

    public static void awardCraftDiscovery(ServerPlayer player, ItemStack stack) {
        // The tier comes from the item's registry path prefix: diamond_pickaxe gives craft.diamond
        // and pays 400. Netherite pays 600 and the other tiers pay 250. The key is per tier, so
        // only the first tool of each tier pays.
        String path = stack.getItem().builtInRegistryHolder().key().identifier().getPath();
        String tier = List.of("netherite", "diamond", "golden", "iron", "stone", "wooden").stream()
                .filter(path::startsWith)
                .findFirst()
                .orElse("");
        if (!tier.isEmpty()) {
            awardOnce(player, "craft." + tier,
                    tier.equals("netherite") ? 600 : tier.equals("diamond") ? 400 : 250);
        }
    }

    public static void awardEnchantmentDiscoveries(ServerPlayer player, ItemStack stack) {
        for (Map.Entry<Holder<Enchantment>, Integer> entry
                : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) {
            // Each registered enchantment pays 100 once, keyed by its full identifier; holders
            // without a key are skipped.
            entry.getKey().unwrapKey()
                    .ifPresent(key -> awardOnce(player, "enchantment." + key.identifier(), 100));
        }
    }

    public static void awardPatternDiscovery(ServerPlayer player, String pattern) {
        if (rank(player, "artisan") >= 2) {
            awardOnce(player, "pattern." + pattern, 250);
        }
    }

    private static void awardOnce(ServerPlayer player, String key, int experience) {
        String tag = DISCOVERY_PREFIX + key;
        // add returns true only when the tag is new, and that is what makes each award a one-time
        // award.
        if (player.entityTags().add(tag)) {
            ProgressionManager.addVanillaExperience(player, experience);
        }
    }

    /**
     * These names double as the keys accepted by trimMaterial and finishDescriptionLines; ""
     * signals a non-material.
     */
    public static String finishName(ItemStack stack) {
        if (stack.is(Items.QUARTZ)) {
            return "quartz";
        }
        if (stack.is(Items.IRON_INGOT)) {
            return "iron";
        }
        if (stack.is(Items.NETHERITE_INGOT)) {
            return "netherite";
        }
        if (stack.is(Items.REDSTONE)) {
            return "redstone";
        }
        if (stack.is(Items.COPPER_INGOT)) {
            return "copper";
        }
        if (stack.is(Items.GOLD_INGOT)) {
            return "gold";
        }
        if (stack.is(Items.EMERALD)) {
            return "emerald";
        }
        if (stack.is(Items.DIAMOND)) {
            return "diamond";
        }
        if (stack.is(Items.LAPIS_LAZULI)) {
            return "lapis";
        }
        if (stack.is(Items.AMETHYST_SHARD)) {
            return "amethyst";
        }
        if (stack.is(Items.RESIN_BRICK)) {
            return "resin";
        }
        return "";
    }

    public static String finishDescription(String finish, int artisanRank) {
        return String.join(", ", finishDescriptionLines(finish, artisanRank));
    }

    public static List<String> finishDescriptionLines(String finish, int artisanRank) {
        // Step 8 raises each bonus by half and step 11 doubles it: netherite at rank 8 reads "0.6
        // armour toughness, 7.5% fire resistance". An unknown finish yields an empty list, so
        // finishDescription returns "".
        double scale = artisanRank >= 11 ? 2.0 : artisanRank >= 8 ? 1.5 : 1.0;
        return switch (finish) {
            case "iron" -> List.of(format(0.25 * scale) + " armour");
            case "diamond" -> List.of(format(0.25 * scale) + " armour toughness");
            case "netherite" -> List.of(
                    format(0.4 * scale) + " armour toughness",
                    format(5.0 * scale) + "% fire resistance");
            case "lapis" -> List.of(format(5.0 * scale) + "% potion/magic resistance");
            case "redstone" -> List.of(format(3.0 * scale) + "% attack speed");
            case "copper" -> List.of(format(10.0 * scale) + "% less durability loss");
            case "gold" -> List.of(format(2.0 * scale) + "% more XP per piece");
            case "emerald" -> List.of(format(10.0 * scale) + "% lower anvil cost");
            case "quartz" -> List.of(format(2.5 * scale) + "% knockback resistance");
            case "amethyst" -> List.of(format(5.0 * scale) + "% more held-item damage");
            case "resin" -> List.of(format(5.0 * scale) + "% explosion resistance");
            default -> List.of();
        };
    }

    /**
     * Mirrors the item checks of the three rituals without ranks or costs. The client may
     * therefore predict SUCCESS where the server returns PASS or FAIL.
     */
    private static boolean isRitualGesture(Player player, net.minecraft.world.level.Level level,
            BlockHitResult hit) {
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.ENCHANTING_TABLE)) {
            return WorkmanshipEngine.isEligible(main)
                    && WorkmanshipEngine.isEnchanted(main)
                    && off.is(Items.AMETHYST_SHARD);
        }
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.GRINDSTONE)) {
            return WorkmanshipEngine.isEligible(main)
                    && WorkmanshipEngine.isEnchanted(main)
                    && off.is(Items.MACE);
        }
        if (level.getBlockState(hit.getBlockPos()).is(Blocks.SMITHING_TABLE)) {
            return WorkmanshipEngine.isEligible(main)
                    && !finishName(off).isEmpty();
        }
        return false;
    }

    /**
     * Rounds to three decimals and drops trailing zeros: 0.25 × 1.5 gives "0.375", and 10 × 2
     * gives "20" rather than "20.0".
     */
    private static String format(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private static ResourceKey<TrimMaterial> trimMaterial(String material) {
        return switch (material) {
            case "quartz" -> TrimMaterials.QUARTZ;
            case "iron" -> TrimMaterials.IRON;
            case "netherite" -> TrimMaterials.NETHERITE;
            case "redstone" -> TrimMaterials.REDSTONE;
            case "copper" -> TrimMaterials.COPPER;
            case "gold" -> TrimMaterials.GOLD;
            case "emerald" -> TrimMaterials.EMERALD;
            case "diamond" -> TrimMaterials.DIAMOND;
            case "lapis" -> TrimMaterials.LAPIS;
            case "amethyst" -> TrimMaterials.AMETHYST;
            // The default covers "resin". Callers pass only non-empty finish names.
            default -> TrimMaterials.RESIN;
        };
    }

    private static int count(ServerPlayer player, net.minecraft.world.item.Item item) {
        int total = 0;
        // Counts matching items across every slot of the inventory container.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    private static void consume(ServerPlayer player, net.minecraft.world.item.Item item, int amount) {
        // Takes from the earliest matching slots until the amount is met. reroll checks the count
        // first, so the full amount is available.
        for (int i = 0; i < player.getInventory().getContainerSize() && amount > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                int taken = Math.min(amount, stack.getCount());
                stack.shrink(taken);
                amount -= taken;
            }
        }
    }

    private static void message(ServerPlayer player, String text) {
        player.sendSystemMessage(Component.literal(text));
    }

    private static void sound(ServerLevel level, ServerPlayer player, SoundEvent sound) {
        // A null player sends the sound to everyone nearby, including the actor.
        level.playSound(null, player.blockPosition(), sound, SoundSource.BLOCKS, 0.8f, 1.0f);
    }
}
