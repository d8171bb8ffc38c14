// Stand-in for Minecraft's AttributeMap: every living entity has an instance of every registered attribute
// (created on first use, so attributes registered later by other mods appear too).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute, AttributeInstance::new); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
}
