// Stand-in for MobEffects.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", BENEFICIAL), SLOWNESS = register("slowness", HARMFUL), HASTE = register("haste", BENEFICIAL),
        STRENGTH = register("strength", BENEFICIAL), JUMP_BOOST = register("jump_boost", BENEFICIAL), REGENERATION = register("regeneration", BENEFICIAL),
        FIRE_RESISTANCE = register("fire_resistance", BENEFICIAL), WATER_BREATHING = register("water_breathing", BENEFICIAL),
        NIGHT_VISION = register("night_vision", BENEFICIAL), WEAKNESS = register("weakness", HARMFUL), POISON = register("poison", HARMFUL),
        WITHER = register("wither", HARMFUL), SLOW_FALLING = register("slow_falling", BENEFICIAL);
    private static Holder<MobEffect> register(String id, MobEffectCategory category) {
        MobEffect effect = new MobEffect(category);
        effect.descriptionId = "effect.minecraft." + id;
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(id), effect);
    }
}
