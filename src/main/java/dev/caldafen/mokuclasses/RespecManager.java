/*
 * Provides the /mokuclasses respec commands, which reset a player's archetype path or whole class
 * for a price in lapis and experience levels. A request prices the reset from the player's deepest
 * archetype step and stores a quote per player that lasts 30 seconds of game time. Confirm
 * consumes the quote, checks it again against expiry, combat, class, depth and funds, then charges
 * the player and resets the skill pages. Combat recorded through recordCombat blocks requests for
 * 15 seconds and drops any pending quote. Both maps are static and shared across all players.
 */
package dev.caldafen.mokuclasses;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.puffish.skillsmod.api.Category;

final class RespecManager {
    /**
     * 15 seconds at 20 ticks per second, 300 ticks.
     */
    private static final long COMBAT_LOCK_TICKS = 15 * 20L;
    /**
     * 30 seconds, 600 ticks.
     */
    private static final long CONFIRMATION_TICKS = 30 * 20L;

    /**
     * Game tick of each player's last recorded combat; entries are overwritten, not removed, here.
     */
    private static final Map<UUID, Long> LAST_COMBAT = new HashMap<>();
    private static final Map<UUID, PendingRespec> PENDING = new HashMap<>();

    private RespecManager() {
    }

    static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(Commands.literal("mokuclasses")
                .then(Commands.literal("respec")
                        .then(Commands.literal("path")
                                .executes(context -> request(context.getSource(), RespecType.PATH)))
                        .then(Commands.literal("class")
                                .executes(context -> request(context.getSource(), RespecType.CLASS)))
                        .then(Commands.literal("confirm").executes(context -> confirm(context.getSource())))
                        .then(Commands.literal("cancel").executes(context -> cancel(context.getSource()))))));
    }

    /**
     * Also discards the pending quote, so a quote made before a fight can't be confirmed after it.
     */
    static void recordCombat(ServerPlayer player) {
        LAST_COMBAT.put(player.getUUID(), player.level().getGameTime());
        PENDING.remove(player.getUUID());
    }

    static long combatTicksRemaining(ServerPlayer player) {
        // A player with no record defaults to Long.MIN_VALUE / 2, which makes elapsed huge without
        // overflowing, so the result is 0.
        long elapsed = player.level().getGameTime() - LAST_COMBAT.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2);
        // Example: combat at tick 1000, now tick 1100, elapsed 100, remaining 300 - 100 = 200.
        return Math.max(0L, COMBAT_LOCK_TICKS - elapsed);
    }

    /**
     * Returns 1 on success and 0 on failure; a new request replaces any earlier quote.
     */
    private static int request(CommandSourceStack source, RespecType type) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        Optional<String> classId = ProgressionManager.selectedClass(player);
        if (classId.isEmpty()) {
            source.sendFailure(Component.literal("Choose a class before requesting a respecialisation."));
            return 0;
        }
        // Only a path respec needs an archetype; a class respec can go ahead without one.
        if (type == RespecType.PATH && ProgressionManager.selectedArchetype(player).isEmpty()) {
            source.sendFailure(Component.literal("You have not selected an archetype path."));
            return 0;
        }

        long combatRemaining = combatTicksRemaining(player);
        if (combatRemaining > 0) {
            // Rounds ticks up to whole seconds: 201 ticks gives (201 + 19) / 20 = 11.
            source.sendFailure(Component.literal("You cannot respecialise for another " + ((combatRemaining + 19) / 20) + " seconds after combat."));
            return 0;
        }

        // Depth and cost are fixed into the quote; confirm refuses if the depth has since changed.
        int depth = ProgressionManager.deepestStep(player);
        RespecCost cost = cost(type, depth);
        PENDING.put(player.getUUID(), new PendingRespec(type, classId.get(), depth, cost, player.level().getGameTime() + CONFIRMATION_TICKS));

        source.sendSystemMessage(Component.literal((type == RespecType.PATH ? "Path" : "Full class") + " respec at step " + depth + " costs " + cost.lapis() + " lapis and " + cost.levels() + " experience levels."));
        source.sendSystemMessage(Component.literal("Confirm within 30 seconds: ")
                .append(Component.literal("[CONFIRM]").withStyle(style -> style.withColor(ChatFormatting.GREEN).withBold(true)
                        .withClickEvent(new ClickEvent.RunCommand("/mokuclasses respec confirm"))))
                .append(Component.literal("  "))
                .append(Component.literal("[CANCEL]").withStyle(style -> style.withColor(ChatFormatting.RED)
                        .withClickEvent(new ClickEvent.RunCommand("/mokuclasses respec cancel")))));
        return 1;
    }

    private static int confirm(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Removing the quote first means any confirm attempt, even a failing one, uses it up, so a
        // fresh request is needed.
        PendingRespec pending = PENDING.remove(player.getUUID());
        // A confirm on the exact expiry tick is still accepted.
        if (pending == null || pending.expiresAt() < player.level().getGameTime()) {
            source.sendFailure(Component.literal("There is no active respecialisation request."));
            return 0;
        }
        if (combatTicksRemaining(player) > 0) {
            source.sendFailure(Component.literal("The request was cancelled because you entered combat."));
            return 0;
        }
        // The class and deepest step must match the quote, so the price paid fits the current
        // state.
        if (!ProgressionManager.selectedClass(player).orElse("").equals(pending.classId())
                || ProgressionManager.deepestStep(player) != pending.depth()) {
            source.sendFailure(Component.literal("Your class state changed; request a new respecialisation quote."));
            return 0;
        }
        // Both costs are checked before either is taken, so nothing is charged on a shortfall.
        if (countLapis(player) < pending.cost().lapis() || player.experienceLevel < pending.cost().levels()) {
            source.sendFailure(Component.literal("You need " + pending.cost().lapis() + " lapis and " + pending.cost().levels() + " experience levels."));
            return 0;
        }

        removeLapis(player, pending.cost().lapis());
        player.giveExperienceLevels(-pending.cost().levels());

        // A path reset clears the class page and unlocks the anchor again, keeping the class; a
        // class reset also locks the page and clears the selection skills so a new root can be
        // picked.
        if (pending.type() == RespecType.PATH) {
            Category page = ProgressionManager.category(SkillCatalog.classCategoryId(pending.classId()));
            page.resetSkills(player);
            page.getSkill(SkillCatalog.anchorId(pending.classId())).orElseThrow().unlock(player);
            page.openScreen(player);
            source.sendSuccess(() -> Component.literal("Archetype path reset. Your class and earned progression were preserved."), false);
        } else {
            Category page = ProgressionManager.category(SkillCatalog.classCategoryId(pending.classId()));
            page.resetSkills(player);
            page.lock(player);
            ProgressionManager.category(SkillCatalog.selectionCategoryId()).resetSkills(player);
            ProgressionManager.category(SkillCatalog.selectionCategoryId()).openScreen(player);
            source.sendSuccess(() -> Component.literal("Class reset. Your earned progression was preserved."), false);
        }

        // The mystic class has extra state cleared on both reset types.
        if (pending.classId().equals("mystic")) {
            MysticPassives.clearWizardSchool(player);
        }
        // Rank payload is resent after the skills change.
        ArtisanRankPayload.send(player);
        return 1;
    }

    /**
     * Reports success even when no quote was pending.
     */
    private static int cancel(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        PENDING.remove(player.getUUID());
        source.sendSuccess(() -> Component.literal("Respecialisation request cancelled."), false);
        return 1;
    }

    /**
     * Prices tiers by depth, and a path reset costs less than a class reset: depth 7 path gives 32
     * lapis and 12 levels, class gives 40 and 18; a path reset at depth 0 or 1 is free; any depth
     * above 10 uses the top tier.
     */
    private static RespecCost cost(RespecType type, int depth) {
        if (type == RespecType.PATH) {
            if (depth <= 1) {
                return new RespecCost(0, 0);
            }
            if (depth <= 3) {
                return new RespecCost(4, 2);
            }
            if (depth <= 5) {
                return new RespecCost(12, 5);
            }
            if (depth <= 8) {
                return new RespecCost(32, 12);
            }
            if (depth <= 10) {
                return new RespecCost(48, 20);
            }
            return new RespecCost(64, 30);
        }

        if (depth <= 1) {
            return new RespecCost(4, 2);
        }
        if (depth <= 3) {
            return new RespecCost(8, 5);
        }
        if (depth <= 5) {
            return new RespecCost(20, 10);
        }
        if (depth <= 8) {
            return new RespecCost(40, 18);
        }
        if (depth <= 10) {
            return new RespecCost(56, 28);
        }
        return new RespecCost(64, 40);
    }

    /**
     * Sums lapis over every slot counted by getContainerSize.
     */
    private static int countLapis(ServerPlayer player) {
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.LAPIS_LAZULI)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /**
     * Takes lapis from slots in index order until the amount is met: stacks of 3 and 10 with
     * amount 5 lose 3, then 2.
     */
    private static void removeLapis(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.LAPIS_LAZULI)) {
                int removed = Math.min(remaining, stack.getCount());
                stack.shrink(removed);
                remaining -= removed;
            }
        }
        // Marks the inventory changed after the stacks are shrunk in place.
        player.getInventory().setChanged();
    }

    private enum RespecType {
        PATH,
        CLASS
    }

    private record RespecCost(int lapis, int levels) {
    }

    /**
     * expiresAt is an absolute game tick, the request tick plus 600.
     */
    private record PendingRespec(RespecType type, String classId, int depth, RespecCost cost, long expiresAt) {
    }
}
