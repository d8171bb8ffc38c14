// Stand-in for Pufferfish's Attributes' PuffishAttributes: the melee and ranged resistance attributes (issue 4 applies them).
package net.puffish.attributesmod.api;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.*;

public final class PuffishAttributes {
    public static final Holder<Attribute> MELEE_RESISTANCE = register("melee_resistance");
    public static final Holder<Attribute> RANGED_RESISTANCE = register("ranged_resistance");

    private static Holder<Attribute> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.fromNamespaceAndPath("puffish_attributes", name),
                new RangedAttribute("attribute.name.puffish_attributes." + name, 0, -1024, 1024));
    }
}
