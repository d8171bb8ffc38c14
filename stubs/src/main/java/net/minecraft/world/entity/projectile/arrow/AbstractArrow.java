// Stand-in for Minecraft's AbstractArrow: an arrow projectile with a pierce level.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    private void setPierceLevel(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    public byte getPierceLevel() { return pierceLevel; }
}
