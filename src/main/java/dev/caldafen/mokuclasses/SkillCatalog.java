/*
 * Defines the fixed skill layout: six classes, each owning three archetypes, and every archetype a
 * chain of steps 1 to 11. String helpers derive node ids and entity tag names from class and
 * archetype names; skillTag yields the tags that RuntimeHooks.hasSkill looks for on players. path
 * and allSkillIds assemble ordered id lists from those helpers.
 */
package dev.caldafen.mokuclasses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

final class SkillCatalog {
    private SkillCatalog() {}

    /**
     * Declaration order decides the order of roots and anchors in allSkillIds.
     */
    static final List<String> CLASSES = List.of("vanguard", "ranger", "delver", "wayfarer", "artificer", "mystic");
    static final Map<String, String> ARCHETYPE_CLASSES;
    static final List<String> ARCHETYPES;

    static {
        Map<String, String> archetypes = new LinkedHashMap<>();
        archetypes.put("duelist", "vanguard");
        archetypes.put("wall", "vanguard");
        archetypes.put("headsman", "vanguard");
        archetypes.put("bandit", "ranger");
        archetypes.put("soldier", "ranger");
        archetypes.put("yellowhand", "ranger");
        archetypes.put("treasure_hunter", "delver");
        archetypes.put("dwarf", "delver");
        archetypes.put("firehand", "delver");
        archetypes.put("nomad", "wayfarer");
        archetypes.put("hellwalker", "wayfarer");
        archetypes.put("sealover", "wayfarer");
        archetypes.put("blacksmith", "artificer");
        archetypes.put("runesmith", "artificer");
        archetypes.put("artisan", "artificer");
        archetypes.put("witch", "mystic");
        archetypes.put("wizard", "mystic");
        archetypes.put("warlock", "mystic");
        // Immutable copy used for lookups; path relies on a missing key returning null.
        ARCHETYPE_CLASSES = Map.copyOf(archetypes);
        // Taken from the insertion-ordered map, since Map.copyOf does not keep order
        ARCHETYPES = List.copyOf(archetypes.keySet());
    }

    static Identifier selectionCategoryId() {
        return Identifier.fromNamespaceAndPath("moku_classes", "selection");
    }

    static Identifier classCategoryId(String classId) {
        // Rejects ids outside CLASSES, so only the six known categories can be built.
        if (!CLASSES.contains(classId)) throw new IllegalArgumentException("Unknown class: " + classId);
        return Identifier.fromNamespaceAndPath("moku_classes", classId);
    }

    static String anchorId(String classId) { return classId + "_anchor"; }
    static String rootId(String classId) { return classId + "_root"; }
    static String skillId(String archetype, int step) { return archetype + "_" + step; }
    static String classTag(String classId) { return "moku_classes.class." + classId; }
    static String archetypeTag(String archetype) { return "moku_classes.archetype." + archetype; }
    static String skillTag(String archetype, int step) { return "moku_classes.skill." + skillId(archetype, step); }

    /**
     * Returns the class root followed by steps 1 to finalStep: path("wall", 3) gives
     * vanguard_root, wall_1, wall_2, wall_3. An unknown archetype or a step outside 1 to 11
     * throws.
     */
    static List<String> path(String archetype, int finalStep) {
        String classId = ARCHETYPE_CLASSES.get(archetype);
        if (classId == null || finalStep < 1 || finalStep > 11)
            throw new IllegalArgumentException("Unknown archetype or invalid step: " + archetype + " " + finalStep);
        List<String> path = new ArrayList<>(finalStep + 1);
        path.add(rootId(classId));
        for (int step = 1; step <= finalStep; step++) path.add(skillId(archetype, step));
        return List.copyOf(path);
    }

    static List<String> allSkillIds() {
        // 6 roots, 6 anchors and 18 archetypes times 11 steps (198) make exactly 210 ids. They
        // come in that order, with archetypes in insertion order.
        List<String> ids = new ArrayList<>(210);
        CLASSES.forEach(classId -> ids.add(rootId(classId)));
        CLASSES.forEach(classId -> ids.add(anchorId(classId)));
        ARCHETYPES.forEach(archetype -> { for (int step = 1; step <= 11; step++) ids.add(skillId(archetype, step)); });
        return List.copyOf(ids);
    }
}
