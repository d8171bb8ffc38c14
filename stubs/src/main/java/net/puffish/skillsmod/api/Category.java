// Stand-in for Pufferfish's Skills' api.Category: one category read from its data files, with each player's state
// (category flag, unlocked skills, experience), points, skill states and count-based `puffish_skills:tag` rewards.
package net.puffish.skillsmod.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.SkillsMod;

public final class Category {
    static final class Data {
        Boolean unlocked;
        final Set<String> skills = new LinkedHashSet<>();
        int experience;
    }

    private final Identifier id;
    private final boolean unlockedByDefault;
    private final boolean exclusiveRoot;
    private final int startingPoints;
    private final int spentPointsLimit;
    private final Map<String, List<String>> rewardTags = new HashMap<>();
    private final Map<String, Skill> skills = new LinkedHashMap<>();
    private final Map<String, Set<String>> normalFrom = new HashMap<>();
    private final Map<String, Set<String>> exclusiveFrom = new HashMap<>();
    private final Experience experience;
    private final Map<UUID, Data> players = new HashMap<>();

    Category(Identifier id, Path dir) {
        this.id = id;
        JsonObject c = SkillsAPI.obj(SkillsAPI.read(dir.resolve("category.json")), "title icon background",
                "unlocked_by_default exclusive_root starting_points spent_points_limit");
        c.get("title").getAsString();
        icon(c.get("icon"));
        c.get("background").getAsString();
        unlockedByDefault = !c.has("unlocked_by_default") || c.get("unlocked_by_default").getAsBoolean();
        exclusiveRoot = c.has("exclusive_root") && c.get("exclusive_root").getAsBoolean();
        startingPoints = SkillsAPI.num(c, "starting_points", 0);
        spentPointsLimit = SkillsAPI.num(c, "spent_points_limit", Integer.MAX_VALUE);

        Map<String, JsonObject> definitions = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : SkillsAPI.read(dir.resolve("definitions.json"))
                .getAsJsonObject().entrySet()) {
            JsonObject d = SkillsAPI.obj(e.getValue(), "title icon",
                    "cost required_points required_spent_points required_skills rewards");
            d.get("title").getAsString();
            icon(d.get("icon"));
            List<String> tags = new ArrayList<>();
            if (d.has("rewards")) {
                for (JsonElement r : d.get("rewards").getAsJsonArray()) {
                    JsonObject reward = SkillsAPI.obj(r, "type data", "");
                    if (!reward.get("type").getAsString().equals("puffish_skills:tag")) {
                        throw new IllegalStateException("the stand-in has only tag rewards, not " + reward.get("type"));
                    }
                    tags.add(SkillsAPI.obj(reward.get("data"), "tag", "").get("tag").getAsString());
                }
            }
            definitions.put(e.getKey(), d);
            rewardTags.put(e.getKey(), tags);
        }
        for (Map.Entry<String, JsonElement> e : SkillsAPI.read(dir.resolve("skills.json")).getAsJsonObject().entrySet()) {
            JsonObject s = SkillsAPI.obj(e.getValue(), "x y definition", "root");
            s.get("x").getAsInt();
            s.get("y").getAsInt();
            String definition = s.get("definition").getAsString();
            if (!definitions.containsKey(definition)) {
                throw new IllegalStateException("skill " + e.getKey() + " has no definition " + definition);
            }
            boolean root = s.has("root") && s.get("root").getAsBoolean();
            skills.put(e.getKey(), new Skill(this, e.getKey(), definition, root, definitions.get(definition)));
        }
        JsonObject connections = SkillsAPI.obj(SkillsAPI.read(dir.resolve("connections.json")), "", "normal exclusive");
        connect(connections.get("normal"), normalFrom);
        connect(connections.get("exclusive"), exclusiveFrom);
        Path exp = dir.resolve("experience.json");
        experience = Files.exists(exp) ? new Experience(this, SkillsAPI.obj(SkillsAPI.read(exp),
                "experience_per_level", "sources level_limit")) : null;
    }

    private static void icon(JsonElement e) {
        JsonObject icon = SkillsAPI.obj(e, "type data", "");
        if (!icon.get("type").getAsString().equals("item")) {
            throw new IllegalStateException("the stand-in has only item icons, not " + icon.get("type"));
        }
        SkillsAPI.obj(icon.get("data"), "item", "").get("item").getAsString();
    }

    // from.get(b) = the skills a whose unlocking counts for b ([a, b] unidirectional; both ways when bidirectional).
    private void connect(JsonElement e, Map<String, Set<String>> from) {
        if (e == null) {
            return;
        }
        JsonObject kinds = SkillsAPI.obj(e, "", "bidirectional unidirectional");
        for (String kind : List.of("bidirectional", "unidirectional")) {
            if (!kinds.has(kind)) {
                continue;
            }
            for (JsonElement pair : kinds.get(kind).getAsJsonArray()) {
                String a = pair.getAsJsonArray().size() == 2 ? pair.getAsJsonArray().get(0).getAsString() : "";
                String b = pair.getAsJsonArray().size() == 2 ? pair.getAsJsonArray().get(1).getAsString() : "";
                if (!skills.containsKey(a) || !skills.containsKey(b)) {
                    throw new IllegalStateException("bad connection " + pair);
                }
                from.computeIfAbsent(b, k -> new HashSet<>()).add(a);
                if (kind.equals("bidirectional")) {
                    from.computeIfAbsent(a, k -> new HashSet<>()).add(b);
                }
            }
        }
    }

    Data data(ServerPlayer player) {
        return players.computeIfAbsent(player.getUUID(), k -> new Data());
    }

    // Runs a change of the player's data, then updates the tag rewards of every definition whose count changed.
    private void change(ServerPlayer player, Runnable action) {
        Map<String, Integer> before = counts(player);
        action.run();
        Map<String, Integer> after = counts(player);
        rewardTags.forEach((definition, tags) -> {
            int count = after.getOrDefault(definition, 0);
            if (count != before.getOrDefault(definition, 0)) {
                tags.forEach(tag -> {
                    if (count > 0) {
                        player.addTag(tag);
                    } else {
                        player.removeTag(tag);
                    }
                });
            }
        });
    }

    private Map<String, Integer> counts(ServerPlayer player) {
        Map<String, Integer> counts = new HashMap<>();
        if (isUnlocked(player)) {
            data(player).skills.forEach(s -> counts.merge(skills.get(s).definition, 1, Integer::sum));
        }
        return counts;
    }

    Skill.State state(ServerPlayer player, Skill skill) {
        Set<String> unlocked = data(player).skills;
        if (unlocked.contains(skill.getId())) {
            return Skill.State.UNLOCKED;
        }
        if (exclusiveFrom.getOrDefault(skill.getId(), Set.of()).stream().anyMatch(unlocked::contains)) {
            return Skill.State.EXCLUDED;
        }
        boolean available = skill.root
                ? !exclusiveRoot || unlocked.stream().noneMatch(s -> skills.get(s).root)
                : normalFrom.getOrDefault(skill.getId(), Set.of()).stream().filter(unlocked::contains).count()
                        >= skill.requiredSkills;
        if (!available) {
            return Skill.State.LOCKED;
        }
        int spent = getSpentPoints(player);
        return getPointsLeft(player) >= Math.max(skill.requiredPoints, skill.cost)
                && spent >= skill.requiredSpentPoints && spent + skill.cost <= spentPointsLimit
                ? Skill.State.AFFORDABLE : Skill.State.AVAILABLE;
    }

    // A click unlocks only an AFFORDABLE skill of an unlocked category; the API's unlock is forced.
    boolean unlock(ServerPlayer player, Skill skill, boolean click) {
        if (click ? !isUnlocked(player) || state(player, skill) != Skill.State.AFFORDABLE
                : data(player).skills.contains(skill.getId())) {
            return false;
        }
        change(player, () -> data(player).skills.add(skill.getId()));
        SkillsMod.SKILL_UNLOCK.invoker().onSkillUnlock(player, id, skill.getId());
        return true;
    }

    void lock(ServerPlayer player, Skill skill) {
        change(player, () -> data(player).skills.remove(skill.getId()));
    }

    public Identifier getId() {
        return id;
    }

    public Optional<Skill> getSkill(String skillId) {
        return Optional.ofNullable(skills.get(skillId));
    }

    public Optional<Experience> getExperience() {
        return Optional.ofNullable(experience);
    }

    public void unlock(ServerPlayer player) {
        change(player, () -> data(player).unlocked = true);
    }

    public void lock(ServerPlayer player) {
        change(player, () -> data(player).unlocked = false);
    }

    public boolean isUnlocked(ServerPlayer player) {
        Data data = players.get(player.getUUID());
        return data != null && data.unlocked != null ? data.unlocked : unlockedByDefault;
    }

    public void resetSkills(ServerPlayer player) {
        change(player, () -> data(player).skills.clear());
    }

    public void erase(ServerPlayer player) {
        change(player, () -> players.remove(player.getUUID()));
    }

    public void openScreen(ServerPlayer player) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
            client.setScreen(new Screen(Component.literal(id.toString())));
        }
    }

    public int getPointsLeft(ServerPlayer player) {
        return startingPoints + (experience == null ? 0 : experience.getLevel(player)) - getSpentPoints(player);
    }

    public int getSpentPoints(ServerPlayer player) {
        return data(player).skills.stream().mapToInt(s -> skills.get(s).cost).sum();
    }

    public Stream<Skill> streamUnlockedSkills(ServerPlayer player) {
        return List.copyOf(data(player).skills).stream().map(skills::get);
    }
}
