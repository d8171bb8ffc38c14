// Stand-in for Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;

public class Potions {
    public static final Holder<Potion> AWKWARD = register("awkward"), SWIFTNESS = register("swiftness", new MobEffectInstance(MobEffects.SPEED, 3600, 0)),
        STRONG_SWIFTNESS = register("strong_swiftness", new MobEffectInstance(MobEffects.SPEED, 1800, 1));
    private static Holder<Potion> register(String name, MobEffectInstance... effects) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), new Potion(effects));
    }
}
