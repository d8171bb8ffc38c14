// Stand-in for Minecraft's Blaze: a hostile living entity (no AI in the stand-in).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Blaze extends LivingEntity implements Enemy {
    public Blaze(EntityType<? extends Blaze> type, Level level) { super(type, level); }
}
