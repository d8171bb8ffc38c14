/*
 * Keeps a player's class skill pages in step with their chosen class, using skill categories from
 * the skills library. Experience is added to the selection category and copied into the chosen
 * class's page, so both hold the same total. Unlocking a class's root skill in the selection
 * category opens that class page, unlocks its anchor skill and locks every other class page. On
 * join, the same state is rebuilt from the player's entity tags, which record the chosen class,
 * archetype and archetype steps.
 */
package dev.caldafen.mokuclasses;

import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Experience;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;

public final class ProgressionManager {
    private ProgressionManager() {
    }

    static void register() {
        // Runs for every skill unlock in any category, so the rank payload is refreshed before the
        // check for the selection category.
        SkillsMod.SKILL_UNLOCK.register((player, category, skill) -> {
            // Queued on the server thread rather than sent inside the unlock callback.
            player.level().getServer().execute(() -> ArtisanRankPayload.send(player));
            if (!category.equals(SkillCatalog.selectionCategoryId())) {
                return;
            }
            for (String classId : SkillCatalog.CLASSES) {
                if (skill.equals(SkillCatalog.rootId(classId))) {
                    activateClassPage(player, classId, true);
                    return;
                }
            }
        });

        // Reconcile runs before the rank payload is sent, so the payload reflects the rebuilt
        // skills.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> server.execute(() -> {
            reconcile(handler.getPlayer());
            ArtisanRankPayload.send(handler.getPlayer());
        }));
    }

    /**
     * Amounts of zero or less are ignored; orElseThrow fails if the selection category has no
     * experience configured.
     */
    public static void addVanillaExperience(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        Category selection = category(SkillCatalog.selectionCategoryId());
        selection.getExperience().orElseThrow().addTotal(player, amount);
        selectedClass(player).ifPresent(classId -> syncClassExperience(player, classId));
    }

    /**
     * If a player carries several class tags, the first class in catalog order wins.
     */
    static Optional<String> selectedClass(ServerPlayer player) {
        return SkillCatalog.CLASSES.stream()
                .filter(classId -> player.entityTags().contains(SkillCatalog.classTag(classId)))
                .findFirst();
    }

    static Optional<String> selectedArchetype(ServerPlayer player) {
        return SkillCatalog.ARCHETYPES.stream()
                .filter(archetype -> player.entityTags().contains(SkillCatalog.archetypeTag(archetype)))
                .findFirst();
    }

    /**
     * Scans every step from 1 to 11 and keeps the highest one held, gaps allowed: holding steps 1,
     * 2 and 5 gives 5; no archetype or no steps gives 0.
     */
    static int deepestStep(ServerPlayer player) {
        return selectedArchetype(player).map(archetype -> {
            int deepest = 0;
            for (int step = 1; step <= 11; step++) {
                if (RuntimeHooks.hasSkill(player, archetype, step)) {
                    deepest = step;
                }
            }
            return deepest;
        }).orElse(0);
    }

    /**
     * Throws IllegalStateException when the category is not loaded, instead of returning an empty
     * value.
     */
    static Category category(Identifier id) {
        return SkillsAPI.getCategory(id)
                .orElseThrow(() -> new IllegalStateException("Missing Moku category " + id));
    }

    /**
     * The page is unlocked before its experience is synced and its anchor skill is unlocked.
     */
    static void activateClassPage(ServerPlayer player, String classId, boolean open) {
        Category page = category(SkillCatalog.classCategoryId(classId));
        page.unlock(player);
        syncClassExperience(player, classId);

        page.getSkill(SkillCatalog.anchorId(classId))
                .orElseThrow()
                .unlock(player);

        // Only the chosen class page stays unlocked.
        for (String otherClass : SkillCatalog.CLASSES) {
            if (!otherClass.equals(classId)) {
                category(SkillCatalog.classCategoryId(otherClass)).lock(player);
            }
        }

        if (open) {
            page.openScreen(player);
        }
    }

    /**
     * Overwrites the class total with the selection total instead of adding to it, so repeated
     * calls give the same result.
     */
    static void syncClassExperience(ServerPlayer player, String classId) {
        Experience source = category(SkillCatalog.selectionCategoryId()).getExperience().orElseThrow();
        int total = source.getTotal(player);
        Experience target = category(SkillCatalog.classCategoryId(classId)).getExperience().orElseThrow();
        target.setTotal(player, total);
    }

    static void reconcile(ServerPlayer player) {
        Optional<String> chosen = selectedClass(player);
        if (chosen.isEmpty()) {
            return;
        }

        String classId = chosen.get();
        Category selection = category(SkillCatalog.selectionCategoryId());
        // The root skill is unlocked only if it is not already unlocked.
        if (selection.getSkill(SkillCatalog.rootId(classId)).orElseThrow().getState(player) != Skill.State.UNLOCKED) {
            selection.getSkill(SkillCatalog.rootId(classId)).orElseThrow().unlock(player);
        }
        // Passes false so no screen opens during login.
        activateClassPage(player, classId, false);

        // Unlocks each archetype step whose tag the player carries.
        selectedArchetype(player).ifPresent(archetype -> {
            Category page = category(SkillCatalog.classCategoryId(classId));
            for (int step = 1; step <= 11; step++) {
                if (player.entityTags().contains(SkillCatalog.skillTag(archetype, step))) {
                    page.getSkill(SkillCatalog.skillId(archetype, step)).orElseThrow().unlock(player);
                }
            }
        });
    }
}
