// Stand-in for AttributeMap: instances made on first use.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.*;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();
    /**
     * Never null here, unlike the game's for absent attributes.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute, AttributeInstance::new); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
}
