/*
 * Adds a game-master command tree under "mokuclasses test" that drives Moku progression through
 * the Pufferfish skills API, plus a check that runs once the server has started. Most subcommands
 * call eraseAll first, then rebuild state on the player's skill categories. They unlock the
 * chooser category, set progression XP, unlock a class root, activate that class page and unlock
 * archetype steps in order. The player's skill categories and entity tags are the shared state.
 * verify checks that unlocked skills and reward tags still agree. The category and unlock helpers
 * report a missing category or skill to the command source and then throw, which ends the command.
 */
package dev.caldafen.mokuclasses;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.OptionalLong;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Experience;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;

/** Game-master commands for observable, repeatable live testing. */
final class MokuTestCommands {
    /**
     * Lifetime progression total that setupPath writes into the chooser category, and the
     * denominator that status prints next to the current total.
     */
    private static final int FULL_PROGRESSION_XP = 20_950;

    /**
     * Static-only holder; no instances are made.
     */
    private MokuTestCommands() {
    }

    /**
     * Hooks two Fabric events. The command tree is rebuilt on each command registration. The
     * self-check runs when the server has started, after the dispatcher holds that tree.
     */
    static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // One child per archetype, each fixed at step 11, so "setup X" does the same as "stage
            // X 11". The node is attached last, under "test", so it inherits the permission check.
            var setup = Commands.literal("setup");
            for (String archetype : SkillCatalog.ARCHETYPES) {
                setup.then(Commands.literal(archetype)
                        .executes(context -> setupPath(context.getSource(), archetype, 11)));
            }

            // The gamemaster requirement sits on the "test" node, so every subcommand below it
            // inherits it. A bare "test" runs help. The archetype argument is a free word with
            // suggestions only, so an unknown name still reaches setupPath, which rejects it.
            // progression accepts 0 to 100000, and stage accepts steps 1 to 11.
            dispatcher.register(Commands.literal("mokuclasses").then(Commands.literal("test")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .executes(context -> help(context.getSource()))
                    .then(Commands.literal("help").executes(context -> help(context.getSource())))
                    .then(Commands.literal("open").executes(context -> open(context.getSource())))
                    .then(Commands.literal("fresh").executes(context -> fresh(context.getSource())))
                    .then(Commands.literal("reset").executes(context -> reset(context.getSource())))
                    .then(Commands.literal("status").executes(context -> status(context.getSource())))
                    .then(Commands.literal("verify").executes(context -> verify(context.getSource())))
                    .then(Commands.literal("kit").executes(context -> kit(context.getSource())))
                    .then(Commands.literal("respec-resources")
                            .executes(context -> respecResources(context.getSource())))
                    .then(Commands.literal("progression").then(Commands.argument("amount", IntegerArgumentType.integer(0, 100_000))
                            .executes(context -> progression(context.getSource(), IntegerArgumentType.getInteger(context, "amount")))))
                    .then(Commands.literal("stage").then(Commands.argument("archetype", StringArgumentType.word())
                            .suggests((context, builder) -> SharedSuggestionProvider.suggest(SkillCatalog.ARCHETYPES, builder))
                            .then(Commands.argument("step", IntegerArgumentType.integer(1, 11))
                                    .executes(context -> setupPath(
                                            context.getSource(),
                                            StringArgumentType.getString(context, "archetype"),
                                            IntegerArgumentType.getInteger(context, "step"))))))
                    .then(setup)));
        });

        // The check only logs one info or one error line; it does not stop the server. It looks
        // for the "mokuclasses" child on the live dispatcher root and confirms every expected
        // category and skill node.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            boolean commandLoaded = server.getCommands().getDispatcher().getRoot()
                    .getChild("mokuclasses") != null;
            boolean categoriesLoaded = allCategoriesLoaded();
            if (commandLoaded && categoriesLoaded) {
                MokuClasses.LOGGER.info("Moku runtime self-check passed: test commands and all 210 skill nodes across seven categories are available");
            } else {
                MokuClasses.LOGGER.error("Moku runtime self-check failed: commandLoaded={}, categoriesLoaded={}",
                        commandLoaded, categoriesLoaded);
            }
        });
    }

    /**
     * Prints a static list of commands and joins the archetype names with commas; the result is 1.
     */
    private static int help(CommandSourceStack source) {
        message(source, "Moku test commands:");
        message(source, "/mokuclasses test fresh - clear Moku progression and open the class chooser");
        message(source, "/mokuclasses test progression <amount> - add Moku progression XP without changing vanilla XP");
        message(source, "/mokuclasses test open - open the chooser or your selected class page");
        message(source, "/mokuclasses test setup <archetype> - unlock one complete path");
        message(source, "/mokuclasses test stage <archetype> <1-11> - unlock through one exact step");
        message(source, "/mokuclasses test respec-resources - grant the maximum respec payment");
        message(source, "/mokuclasses test kit - grant ordinary equipment for every path");
        message(source, "/mokuclasses test status - report progression, combat lock and runtime diagnostics");
        message(source, "/mokuclasses test verify - check selection, path, prerequisites and reversible tags");
        message(source, "/mokuclasses test reset - erase Moku progress and diagnostics");
        message(source, "Archetypes: " + String.join(", ", SkillCatalog.ARCHETYPES));
        return 1;
    }

    /**
     * Opens the selected class's page when a class is recorded, otherwise the chooser. If the
     * needed category is not loaded, category reports it and throws before any screen opens.
     */
    private static int open(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        Category target = ProgressionManager.selectedClass(player)
                .map(classId -> category(SkillCatalog.classCategoryId(classId), source))
                .orElseGet(() -> category(SkillCatalog.selectionCategoryId(), source));
        target.openScreen(player);
        return 1;
    }

    /**
     * Erasing comes before unlocking the chooser, so the chooser opens on an empty selection.
     * Unlike reset, this also opens the chooser screen.
     */
    private static int fresh(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        eraseAll(player);
        Category selection = category(SkillCatalog.selectionCategoryId(), source);
        selection.unlock(player);
        selection.openScreen(player);
        success(source, "Fresh test state created. Class and first archetype rank are free; progression starts at zero.");
        return 1;
    }

    /**
     * Same erase as fresh, without opening a screen. The chooser is unlocked again because
     * eraseAll leaves it erased, so the player can still pick a class.
     */
    private static int reset(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        eraseAll(player);
        category(SkillCatalog.selectionCategoryId(), source).unlock(player);
        success(source, "Moku class progress, progression XP, reversible rewards and diagnostics reset.");
        return 1;
    }

    /**
     * XP goes in through ProgressionManager. The total printed afterwards is read back from the
     * chooser category's Experience. If that category has no Experience, orElseThrow throws. An
     * amount of 0 is accepted and only reports the total.
     */
    private static int progression(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ProgressionManager.addVanillaExperience(player, amount);
        int total = category(SkillCatalog.selectionCategoryId(), source)
                .getExperience().orElseThrow().getTotal(player);
        success(source, "Added " + amount + " Moku progression XP; lifetime total is now " + total
                + ". Vanilla XP was unchanged.");
        return 1;
    }

    /**
     * Checks the archetype before fetching the player, so an unknown name returns 0 without
     * touching progress. Example: "stage X 3" erases everything, sets XP to FULL_PROGRESSION_XP,
     * unlocks X's class root, activates the class page, then unlocks steps 1, 2 and 3.
     */
    private static int setupPath(CommandSourceStack source, String archetype, int finalStep)
            throws CommandSyntaxException {
        String classId = SkillCatalog.ARCHETYPE_CLASSES.get(archetype);
        if (classId == null) {
            source.sendFailure(Component.literal("Unknown archetype '" + archetype + "'. Use /mokuclasses test help."));
            return 0;
        }

        ServerPlayer player = source.getPlayerOrException();
        eraseAll(player);
        Category selection = category(SkillCatalog.selectionCategoryId(), source);
        selection.unlock(player);
        // setTotal replaces the lifetime total instead of adding to it, so repeated setups give
        // the same XP.
        selection.getExperience().orElseThrow().setTotal(player, FULL_PROGRESSION_XP);
        unlock(selection, player, SkillCatalog.rootId(classId), source);
        // The page is activated after its root is unlocked in the chooser and before any step on
        // it, matching the prerequisite order that verify checks.
        ProgressionManager.activateClassPage(player, classId, false);

        Category page = category(SkillCatalog.classCategoryId(classId), source);
        // Ascending order means each step's predecessor is already unlocked when the step is
        // unlocked. If a step id is missing, unlock throws and the earlier steps stay unlocked.
        for (int step = 1; step <= finalStep; step++) {
            unlock(page, player, SkillCatalog.skillId(archetype, step), source);
        }
        // The command's result is verify's result, so a setup that breaks a structural rule
        // returns 0.
        success(source, "Direct setup complete: " + archetype + " through step " + finalStep
                + " with full progression XP.");
        return verify(source);
    }

    /**
     * Levels are only raised, never lowered. A player at level 12 gets 28 levels; a player at 45
     * keeps 45.
     */
    private static int respecResources(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        give(player, new ItemStack(Items.LAPIS_LAZULI, 64));
        if (player.experienceLevel < 40) {
            player.giveExperienceLevels(40 - player.experienceLevel);
        }
        success(source, "Granted 64 lapis and raised you to at least 40 vanilla levels: enough for the maximum respec price.");
        return 1;
    }

    /**
     * Each item goes through give, so with a full inventory the items are dropped rather than
     * lost.
     */
    private static int kit(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        give(player, new ItemStack(Items.IRON_SWORD));
        give(player, new ItemStack(Items.IRON_AXE));
        give(player, new ItemStack(Items.IRON_PICKAXE));
        give(player, new ItemStack(Items.BOW));
        give(player, new ItemStack(Items.CROSSBOW));
        give(player, new ItemStack(Items.ARROW, 64));
        give(player, new ItemStack(Items.SHIELD));
        give(player, new ItemStack(Items.FISHING_ROD));
        give(player, new ItemStack(Items.IRON_HELMET));
        give(player, new ItemStack(Items.IRON_CHESTPLATE));
        give(player, new ItemStack(Items.IRON_LEGGINGS));
        give(player, new ItemStack(Items.IRON_BOOTS));
        give(player, new ItemStack(Items.SADDLE));
        success(source, "Added ordinary weapons, tools, armour, fishing gear and a saddle. Reset never deletes equipment.");
        return 1;
    }

    /**
     * All values are collected first and printed afterwards. Only tags with the "moku_classes."
     * prefix are listed, in sorted order.
     */
    private static int status(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        Category selection = category(SkillCatalog.selectionCategoryId(), source);
        String selectedClass = ProgressionManager.selectedClass(player).orElse("none");
        String selectedArchetype = ProgressionManager.selectedArchetype(player).orElse("none");
        int deepest = ProgressionManager.deepestStep(player);
        List<String> unlocked = unlockedAcrossCategories(player);
        List<String> tags = player.entityTags().stream()
                .filter(tag -> tag.startsWith("moku_classes."))
                .sorted()
                .toList();
        ItemStack held = player.getMainHandItem();
        MobEffectInstance speed = player.getEffect(MobEffects.SPEED);
        OptionalLong meleeAge = PrototypePassives.meleeTriggerTicksAgo(player);
        OptionalLong projectileAge = PrototypePassives.projectileTriggerTicksAgo(player);
        Double lastHeal = PrototypePassives.lastLifeStealHeal(player);
        Integer lastTargets = PrototypePassives.lastLifeStealTargets(player);
        int totalXp = selection.getExperience().orElseThrow().getTotal(player);

        message(source, "Moku status:");
        message(source, "Selection: " + selectedClass + " / " + selectedArchetype + " / step " + deepest);
        message(source, "Progression XP: " + totalXp + "/" + FULL_PROGRESSION_XP
                + "; combat lock: " + ((RespecManager.combatTicksRemaining(player) + 19L) / 20L) + " seconds");
        // "none" is the sentinel from orElse above, so the page points line appears only when a
        // class is selected.
        if (!selectedClass.equals("none")) {
            Category page = category(SkillCatalog.classCategoryId(selectedClass), source);
            message(source, "Class page points available/spent: " + page.getPointsLeft(player) + "/" + page.getSpentPoints(player));
        }
        message(source, "Unlocked (" + unlocked.size() + "): " + (unlocked.isEmpty() ? "none" : String.join(", ", unlocked)));
        message(source, "Reward tags (" + tags.size() + "): " + (tags.isEmpty() ? "none" : String.join(", ", tags)));
        message(source, String.format(Locale.ROOT, "Health: %.3f/%.3f; toughness: %.2f; move speed: %.4f; step height: %.2f",
                player.getHealth(), player.getMaxHealth(), player.getAttributeValue(Attributes.ARMOR_TOUGHNESS),
                player.getAttributeValue(Attributes.MOVEMENT_SPEED), player.getAttributeValue(Attributes.STEP_HEIGHT)));
        // Remaining durability is max minus damage. A sword with max 250 and damage 40 shows
        // 210/250.
        message(source, "Held item: " + held.getHoverName().getString() + "; durability: "
                + (held.isDamageableItem() ? (held.getMaxDamage() - held.getDamageValue()) + "/" + held.getMaxDamage() : "not damageable"));
        // The fraction is scaled to a percentage, so 0.125 prints as "12.50%".
        message(source, "Effective Headsman life steal: "
                + String.format(Locale.ROOT, "%.2f%%", PrototypePassives.effectiveLifeSteal(player) * 100.0D));
        message(source, "Last life-steal event: " + (lastHeal == null ? "none" :
                String.format(Locale.ROOT, "%.3f across %d target(s)", lastHeal, lastTargets)));
        message(source, "Last target accepted Wither: " + PrototypePassives.lastWitherAccepted(player));
        message(source, "Last melee/projectile trigger: " + formatAge(meleeAge) + " / " + formatAge(projectileAge));
        // The displayed level is amplifier plus one, so amplifier 0 shows as level 1.
        message(source, "Speed effect: " + (speed == null ? "none" :
                "level " + (speed.getAmplifier() + 1) + ", " + speed.getDuration() + " ticks"));
        return 1;
    }

    /**
     * Collects counts and three structural flags, then prints seven PASS/FAIL lines. It returns 1
     * only when all seven pass; otherwise it sends a failure and returns 0.
     */
    private static int verify(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        Category selection = category(SkillCatalog.selectionCategoryId(), source);
        List<String> chooserUnlocked = selection.streamUnlockedSkills(player).map(Skill::getId).toList();
        List<String> allUnlocked = unlockedAcrossCategories(player);
        // roots counts class roots unlocked in the chooser. archetypes counts archetypes whose
        // step 1 is unlocked in any category. The two tag counts come straight from the player's
        // entity tags.
        long roots = SkillCatalog.CLASSES.stream().filter(id -> chooserUnlocked.contains(SkillCatalog.rootId(id))).count();
        long classTags = SkillCatalog.CLASSES.stream().filter(id -> player.entityTags().contains(SkillCatalog.classTag(id))).count();
        long archetypes = SkillCatalog.ARCHETYPES.stream().filter(id -> allUnlocked.contains(SkillCatalog.skillId(id, 1))).count();
        long archetypeTags = SkillCatalog.ARCHETYPES.stream().filter(id -> player.entityTags().contains(SkillCatalog.archetypeTag(id))).count();

        // Each comparison is an equality, so it fails both when a skill lacks its tag and when a
        // leftover tag has no skill. It covers class roots, archetype step 1, and every step from
        // 1 to 11.
        boolean matchingTags = SkillCatalog.CLASSES.stream().allMatch(id ->
                chooserUnlocked.contains(SkillCatalog.rootId(id)) == player.entityTags().contains(SkillCatalog.classTag(id)))
                && SkillCatalog.ARCHETYPES.stream().allMatch(id ->
                allUnlocked.contains(SkillCatalog.skillId(id, 1)) == player.entityTags().contains(SkillCatalog.archetypeTag(id)))
                && SkillCatalog.ARCHETYPES.stream().allMatch(id -> IntStream.rangeClosed(1, 11).allMatch(step ->
                allUnlocked.contains(SkillCatalog.skillId(id, step)) == player.entityTags().contains(SkillCatalog.skillTag(id, step))));
        // For each archetype on its own class page, any unlocked step needs three things: the
        // class root in the chooser, the page's anchor, and the step before it. Step 1 needs only
        // the root and the anchor.
        boolean prerequisites = SkillCatalog.ARCHETYPES.stream().allMatch(archetype -> {
            String classId = SkillCatalog.ARCHETYPE_CLASSES.get(archetype);
            Category page = category(SkillCatalog.classCategoryId(classId), source);
            List<String> pageUnlocked = page.streamUnlockedSkills(player).map(Skill::getId).toList();
            for (int step = 1; step <= 11; step++) {
                if (pageUnlocked.contains(SkillCatalog.skillId(archetype, step))) {
                    if (!chooserUnlocked.contains(SkillCatalog.rootId(classId))) {
                        return false;
                    }
                    if (!pageUnlocked.contains(SkillCatalog.anchorId(classId))) {
                        return false;
                    }
                    if (step > 1 && !pageUnlocked.contains(SkillCatalog.skillId(archetype, step - 1))) {
                        return false;
                    }
                }
            }
            return true;
        });
        // An archetype with step 1 unlocked anywhere requires the root of the class it maps to in
        // the chooser.
        boolean classMatchesPath = SkillCatalog.ARCHETYPES.stream().allMatch(archetype ->
                !allUnlocked.contains(SkillCatalog.skillId(archetype, 1))
                        || chooserUnlocked.contains(SkillCatalog.rootId(SkillCatalog.ARCHETYPE_CLASSES.get(archetype))));
        // With no roots and no archetypes, the first two checks pass automatically, so a freshly
        // reset player verifies cleanly. With one root and no archetype, roots=1 makes
        // hasSelection true, and classTags must then be exactly 1.
        boolean hasSelection = roots > 0L || archetypes > 0L;

        boolean passed = true;
        // The &= operator evaluates its right side every time, so every check prints its line even
        // after an earlier failure.
        passed &= check(source, !hasSelection || roots == 1L, "at most one class root is unlocked (found " + roots + ")");
        passed &= check(source, !hasSelection || classTags == 1L, "the class reward tag matches the selection (found " + classTags + ")");
        passed &= check(source, archetypes <= 1L, "at most one archetype is selected (found " + archetypes + ")");
        passed &= check(source, archetypeTags == archetypes, "archetype reward tags match selected paths (found " + archetypeTags + ")");
        passed &= check(source, matchingTags, "all unlocked skills agree with reversible reward tags");
        passed &= check(source, prerequisites, "every unlocked step has its class anchor and preceding step");
        passed &= check(source, classMatchesPath, "the selected archetype belongs to the selected class");
        if (passed) {
            success(source, "Moku structural verification passed.");
            return 1;
        }
        source.sendFailure(Component.literal("Moku structural verification failed. See checks above."));
        return 0;
    }

    /**
     * Uses SkillsAPI directly because no command source exists at startup. It returns false at the
     * first missing category, root, anchor or step. A page is only searched for the archetypes
     * that ARCHETYPE_CLASSES maps to its class.
     */
    private static boolean allCategoriesLoaded() {
        Category selection = SkillsAPI.getCategory(SkillCatalog.selectionCategoryId()).orElse(null);
        if (selection == null || SkillCatalog.CLASSES.stream().anyMatch(id -> selection.getSkill(SkillCatalog.rootId(id)).isEmpty())) {
            return false;
        }
        for (String classId : SkillCatalog.CLASSES) {
            Category page = SkillsAPI.getCategory(SkillCatalog.classCategoryId(classId)).orElse(null);
            if (page == null || page.getSkill(SkillCatalog.anchorId(classId)).isEmpty()) {
                return false;
            }
            for (String archetype : SkillCatalog.ARCHETYPES) {
                if (!SkillCatalog.ARCHETYPE_CLASSES.get(archetype).equals(classId)) {
                    continue;
                }
                for (int step = 1; step <= 11; step++) {
                    if (page.getSkill(SkillCatalog.skillId(archetype, step)).isEmpty()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The message goes to the command source before the IllegalStateException is built, so the
     * player sees which category is missing when the command aborts.
     */
    private static Category category(Identifier id, CommandSourceStack source) {
        return SkillsAPI.getCategory(id).orElseThrow(() -> {
            source.sendFailure(Component.literal("The " + id + " Pufferfish category is not loaded."));
            return new IllegalStateException("Missing Moku Pufferfish category " + id);
        });
    }

    /**
     * Erases the chooser and every class page, and locks the class pages but not the chooser;
     * callers unlock the chooser themselves. It removes every class, archetype and step 1 to 11
     * tag that verify compares, then clears the passive diagnostics and wizard school state.
     */
    private static void eraseAll(ServerPlayer player) {
        categoryUnchecked(SkillCatalog.selectionCategoryId()).erase(player);
        for (String classId : SkillCatalog.CLASSES) {
            Category page = categoryUnchecked(SkillCatalog.classCategoryId(classId));
            page.erase(player);
            page.lock(player);
            player.removeTag(SkillCatalog.classTag(classId));
        }
        for (String archetype : SkillCatalog.ARCHETYPES) {
            player.removeTag(SkillCatalog.archetypeTag(archetype));
            for (int step = 1; step <= 11; step++) {
                player.removeTag(SkillCatalog.skillTag(archetype, step));
            }
        }
        PrototypePassives.clearDiagnostics(player);
        MysticPassives.clearWizardSchool(player);
        ArtisanRankPayload.send(player);
    }

    /**
     * Same lookup as category, but without a chat message; used by helpers that receive no command
     * source.
     */
    private static Category categoryUnchecked(Identifier id) {
        return SkillsAPI.getCategory(id).orElseThrow(() -> new IllegalStateException("Missing Moku Pufferfish category " + id));
    }

    /**
     * Gathers skill ids from the chooser and every class page into one sorted list, keeping
     * duplicates. status and verify search this list.
     */
    private static List<String> unlockedAcrossCategories(ServerPlayer player) {
        List<String> unlocked = new ArrayList<>();
        categoryUnchecked(SkillCatalog.selectionCategoryId()).streamUnlockedSkills(player).map(Skill::getId).forEach(unlocked::add);
        for (String classId : SkillCatalog.CLASSES) {
            categoryUnchecked(SkillCatalog.classCategoryId(classId)).streamUnlockedSkills(player).map(Skill::getId).forEach(unlocked::add);
        }
        return unlocked.stream().sorted().toList();
    }

    /**
     * A missing skill id is reported to the source and then thrown. Any unlocks done earlier in
     * the same command are not rolled back.
     */
    private static void unlock(Category category, ServerPlayer player, String skillId, CommandSourceStack source) {
        category.getSkill(skillId).orElseThrow(() -> {
            source.sendFailure(Component.literal("Missing generated skill: " + skillId));
            return new IllegalStateException("Missing generated skill " + skillId);
        }).unlock(player);
    }

    /**
     * getFreeSlot returning -1 means no empty slot. In that case the stack is dropped, even if it
     * could have merged into an existing partial stack.
     */
    private static void give(ServerPlayer player, ItemStack stack) {
        if (player.getInventory().getFreeSlot() == -1) player.drop(stack, false);
        else player.getInventory().addAndPickItem(stack);
    }

    /**
     * Prints the labelled result and returns it unchanged, so verify can fold the results
     * together.
     */
    private static boolean check(CommandSourceStack source, boolean passed, String label) {
        message(source, (passed ? "PASS: " : "FAIL: ") + label);
        return passed;
    }

    /**
     * An empty value means the trigger never fired; otherwise the age is shown in ticks.
     */
    private static String formatAge(OptionalLong age) {
        return age.isEmpty() ? "never" : age.getAsLong() + " ticks ago";
    }

    private static void message(CommandSourceStack source, String text) {
        source.sendSystemMessage(Component.literal(text));
    }

    /**
     * Passing false keeps the feedback from being relayed to other operators.
     */
    private static void success(CommandSourceStack source, String text) {
        source.sendSuccess(() -> Component.literal(text), false);
    }
}
