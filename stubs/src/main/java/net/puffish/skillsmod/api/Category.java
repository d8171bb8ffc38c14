// Stand-in for Pufferfish's Skills' api.Category: one category's data files, players' state, points and tag rewards.
package net.puffish.skillsmod.api;

import com.google.gson.*;
import java.nio.file.*;
import java.util.*;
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
    private final boolean unlockedByDefault, exclusiveRoot;
    private final int startingPoints, spentPointsLimit;
    private final Map<String, List<String>> rewardTags = new HashMap<>();
    private final Map<String, Skill> skills = new LinkedHashMap<>();
    private final Map<String, Set<String>> normalFrom = new HashMap<>(), exclusiveFrom = new HashMap<>();
    private final Experience experience;
    private final Map<UUID, Data> players = new HashMap<>();

    Category(Identifier id, Path dir) {
        this.id = id;
        JsonObject c = SkillsAPI.obj(SkillsAPI.read(dir.resolve("category.json")), "title icon background",
                "unlocked_by_default exclusive_root starting_points spent_points_limit");
        // Title, icon and background are checked for type and then dropped, while the mod keeps
        // them for display.
        c.get("title").getAsString();
        SkillsAPI.typed(c.get("icon"), "item", "item").getAsString();
        c.get("background").getAsString();
        unlockedByDefault = !c.has("unlocked_by_default") || c.get("unlocked_by_default").getAsBoolean();
        exclusiveRoot = c.has("exclusive_root") && c.get("exclusive_root").getAsBoolean();
        startingPoints = SkillsAPI.num(c, "starting_points", 0);
        spentPointsLimit = SkillsAPI.num(c, "spent_points_limit", Integer.MAX_VALUE);
        Map<String, JsonObject> definitions = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : SkillsAPI.read(dir.resolve("definitions.json")).getAsJsonObject().entrySet()) {
            JsonObject d = SkillsAPI.obj(e.getValue(), "title icon", "cost required_points required_spent_points required_skills rewards");
            d.get("title").getAsString();
            SkillsAPI.typed(d.get("icon"), "item", "item").getAsString();
            List<String> tags = new ArrayList<>();
            for (JsonElement r : d.has("rewards") ? d.get("rewards").getAsJsonArray() : new JsonArray())
                tags.add(SkillsAPI.typed(r, "puffish_skills:tag", "tag").getAsString());
            definitions.put(e.getKey(), d);
            rewardTags.put(e.getKey(), tags);
        }
        for (Map.Entry<String, JsonElement> e : SkillsAPI.read(dir.resolve("skills.json")).getAsJsonObject().entrySet()) {
            JsonObject s = SkillsAPI.obj(e.getValue(), "x y definition", "root");
            s.get("x").getAsInt();
            s.get("y").getAsInt();
            String definition = s.get("definition").getAsString();
            SkillsAPI.check(definitions.containsKey(definition), "skill " + e.getKey() + " has no definition " + definition);
            skills.put(e.getKey(), new Skill(this, e.getKey(), definition, s.has("root") && s.get("root").getAsBoolean(), definitions.get(definition)));
        }
        JsonObject connections = SkillsAPI.obj(SkillsAPI.read(dir.resolve("connections.json")), "", "normal exclusive");
        connect(connections.get("normal"), normalFrom);
        connect(connections.get("exclusive"), exclusiveFrom);
        Path exp = dir.resolve("experience.json");
        experience = Files.exists(exp) ? new Experience(this, SkillsAPI.obj(SkillsAPI.read(exp), "experience_per_level", "sources level_limit")) : null;
    }

    private void connect(JsonElement e, Map<String, Set<String>> from) {
        if (e == null) return;
        JsonObject kinds = SkillsAPI.obj(e, "", "bidirectional unidirectional");
        for (String kind : List.of("bidirectional", "unidirectional")) {
            for (JsonElement pair : kinds.has(kind) ? kinds.get(kind).getAsJsonArray() : new JsonArray()) {
                JsonArray p = pair.getAsJsonArray();
                String a = p.size() == 2 ? p.get(0).getAsString() : "", b = p.size() == 2 ? p.get(1).getAsString() : "";
                SkillsAPI.check(skills.containsKey(a) && skills.containsKey(b), "bad connection " + pair);
                from.computeIfAbsent(b, k -> new HashSet<>()).add(a);
                if (kind.equals("bidirectional")) from.computeIfAbsent(a, k -> new HashSet<>()).add(b);
            }
        }
    }

    Data data(ServerPlayer player) { return players.computeIfAbsent(player.getUUID(), k -> new Data()); }

    private void change(ServerPlayer player, Runnable action) {
        Map<String, Integer> before = counts(player);
        action.run();
        Map<String, Integer> after = counts(player);
        rewardTags.forEach((definition, tags) -> {
            int count = after.getOrDefault(definition, 0);
            if (count != before.getOrDefault(definition, 0)) tags.forEach(tag -> { if (count > 0) player.addTag(tag); else player.removeTag(tag); });
        });
    }

    private Map<String, Integer> counts(ServerPlayer player) {
        Map<String, Integer> counts = new HashMap<>();
        if (isUnlocked(player)) data(player).skills.forEach(s -> counts.merge(skills.get(s).definition, 1, Integer::sum));
        return counts;
    }

    Skill.State state(ServerPlayer player, Skill skill) {
        Set<String> unlocked = data(player).skills;
        if (unlocked.contains(skill.getId())) return Skill.State.UNLOCKED;
        if (exclusiveFrom.getOrDefault(skill.getId(), Set.of()).stream().anyMatch(unlocked::contains)) return Skill.State.EXCLUDED;
        if (skill.root ? exclusiveRoot && unlocked.stream().anyMatch(s -> skills.get(s).root)
                : normalFrom.getOrDefault(skill.getId(), Set.of()).stream().filter(unlocked::contains).count() < skill.requiredSkills) {
            return Skill.State.LOCKED;
        }
        int spent = getSpentPoints(player);
        return getPointsLeft(player) >= Math.max(skill.requiredPoints, skill.cost) && spent >= skill.requiredSpentPoints
                && spent + skill.cost <= spentPointsLimit ? Skill.State.AFFORDABLE : Skill.State.AVAILABLE;
    }

    boolean unlock(ServerPlayer player, Skill skill, boolean click) {
        if (click ? !isUnlocked(player) || state(player, skill) != Skill.State.AFFORDABLE : data(player).skills.contains(skill.getId())) return false;
        change(player, () -> data(player).skills.add(skill.getId()));
        SkillsMod.SKILL_UNLOCK.invoker().onSkillUnlock(player, id, skill.getId());
        return true;
    }

    public Optional<Skill> getSkill(String skillId) { return Optional.ofNullable(skills.get(skillId)); }
    public Optional<Experience> getExperience() { return Optional.ofNullable(experience); }
    public void unlock(ServerPlayer player) { change(player, () -> data(player).unlocked = true); }
    public void lock(ServerPlayer player) { change(player, () -> data(player).unlocked = false); }
    public void resetSkills(ServerPlayer player) { change(player, () -> data(player).skills.clear()); }
    public void erase(ServerPlayer player) { change(player, () -> players.remove(player.getUUID())); }

    public boolean isUnlocked(ServerPlayer player) {
        Data data = players.get(player.getUUID());
        return data != null && data.unlocked != null ? data.unlocked : unlockedByDefault;
    }

    /**
     * Opens a screen only when this server player is the local client's player, unlike the mod,
     * which sends the player a packet.
     */
    public void openScreen(ServerPlayer player) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) client.setScreen(new Screen(Component.literal(id.toString())));
    }

    public int getPointsLeft(ServerPlayer player) {
        return startingPoints + (experience == null ? 0 : experience.getLevel(player)) - getSpentPoints(player);
    }

    public int getSpentPoints(ServerPlayer player) { return data(player).skills.stream().mapToInt(s -> skills.get(s).cost).sum(); }

    public Stream<Skill> streamUnlockedSkills(ServerPlayer player) { return List.copyOf(data(player).skills).stream().map(skills::get); }
}
