// Stand-in for Blaze (no AI).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Blaze extends LivingEntity implements Enemy {
    public Blaze(EntityType<? extends Blaze> type, Level level) { super(type, level); }
}
