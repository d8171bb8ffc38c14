// Stand-in for Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Attributes {
    /**
     * Only some of the game's attributes are registered here, each with its default, minimum and
     * maximum.
     */
    public static final Holder<Attribute> ARMOR = register("armor", 0, 0, 30), ARMOR_TOUGHNESS = register("armor_toughness", 0, 0, 20),
        ATTACK_DAMAGE = register("attack_damage", 2, 0, 2048), ATTACK_SPEED = register("attack_speed", 4, 0, 1024),
        BURNING_TIME = register("burning_time", 1, 0, 1024), EXPLOSION_KNOCKBACK_RESISTANCE = register("explosion_knockback_resistance", 0, 0, 1),
        JUMP_STRENGTH = register("jump_strength", 0.42, 0, 32), KNOCKBACK_RESISTANCE = register("knockback_resistance", 0, 0, 1),
        MAX_HEALTH = register("max_health", 20, 1, 1024), MOVEMENT_SPEED = register("movement_speed", 0.7, 0, 1024),
        OXYGEN_BONUS = register("oxygen_bonus", 0, 0, 1024), STEP_HEIGHT = register("step_height", 0.6, 0, 10),
        SUBMERGED_MINING_SPEED = register("submerged_mining_speed", 0.2, 0, 20), SWEEPING_DAMAGE_RATIO = register("sweeping_damage_ratio", 0, 0, 1),
        WATER_MOVEMENT_EFFICIENCY = register("water_movement_efficiency", 0, 0, 1);
    private static Holder<Attribute> register(String id, double defaultValue, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(id), new RangedAttribute("attribute.name." + id, defaultValue, min, max));
    }
}
