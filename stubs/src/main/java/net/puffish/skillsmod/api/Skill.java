// Stand-in for Pufferfish's Skills' api.Skill: a skill of a category with its definition's cost and requirements.
package net.puffish.skillsmod.api;

import com.google.gson.JsonObject;
import net.minecraft.server.level.ServerPlayer;

public final class Skill {
    public enum State { LOCKED, AVAILABLE, AFFORDABLE, UNLOCKED, EXCLUDED }

    private final Category category;
    private final String id;
    final String definition;
    final boolean root;
    final int cost, requiredPoints, requiredSpentPoints, requiredSkills;

    Skill(Category category, String id, String definition, boolean root, JsonObject d) {
        this.category = category;
        this.id = id;
        this.definition = definition;
        this.root = root;
        cost = SkillsAPI.num(d, "cost", 1);
        requiredPoints = SkillsAPI.num(d, "required_points", 0);
        requiredSpentPoints = SkillsAPI.num(d, "required_spent_points", 0);
        requiredSkills = SkillsAPI.num(d, "required_skills", 1);
    }

    public String getId() { return id; }
    public State getState(ServerPlayer player) { return category.state(player, this); }
    public void unlock(ServerPlayer player) { category.unlock(player, this, false); }
}
