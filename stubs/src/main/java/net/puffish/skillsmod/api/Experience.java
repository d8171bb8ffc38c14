// Stand-in for Pufferfish's Skills' api.Experience: a category's experience per player and its level ("values" only).
package net.puffish.skillsmod.api;

import com.google.gson.*;
import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public final class Experience {
    private final Category category;
    private final List<Integer> perLevel = new ArrayList<>();
    private final int levelLimit;

    Experience(Category category, JsonObject json) {
        this.category = category;
        for (JsonElement v : SkillsAPI.typed(json.get("experience_per_level"), "values", "values").getAsJsonArray()) {
            SkillsAPI.check(v.getAsInt() > 0, "experience per level must be positive: " + v);
            perLevel.add(v.getAsInt());
        }
        SkillsAPI.check(!perLevel.isEmpty() && (!json.has("sources") || json.get("sources").getAsJsonArray().size() == 0),
                "needs experience values; the stand-in has no experience sources");
        levelLimit = SkillsAPI.num(json, "level_limit", Integer.MAX_VALUE);
    }

    private int cost(int level) { return perLevel.get(Math.min(level, perLevel.size() - 1)); }

    public int getTotal(ServerPlayer player) { return category.data(player).experience; }

    public void setTotal(ServerPlayer player, int total) {
        long max = Math.max(0L, (long) levelLimit - perLevel.size()) * perLevel.get(perLevel.size() - 1);
        for (int level = 0; level < Math.min(levelLimit, perLevel.size()); level++) max += cost(level);
        category.data(player).experience = (int) Math.max(0, Math.min(total, max));
    }

    public void addTotal(ServerPlayer player, int amount) { setTotal(player, (int) Math.min(Integer.MAX_VALUE, (long) getTotal(player) + amount)); }

    public int getLevel(ServerPlayer player) {
        int rest = getTotal(player), level = 0, last = perLevel.size() - 1;
        while (level < last && level < levelLimit && rest >= cost(level)) rest -= cost(level++);
        return level == last ? (int) Math.min(levelLimit, level + (long) rest / perLevel.get(last)) : level;
    }
}
