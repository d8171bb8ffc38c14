// Stand-in for AbstractArrow: a hit deals ceil(speed * 2); pierces pierce level more.
package net.minecraft.world.entity.projectile.arrow;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class AbstractArrow extends Projectile {
    private byte pierceLevel;
    private final Set<Entity> pierced = new HashSet<>();
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        super(type, level); setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ()); setOwner(owner);
    }
    private void setPierceLevel(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    public byte getPierceLevel() { return pierceLevel; }
    protected boolean canHitEntity(Entity target) { return super.canHitEntity(target) && !pierced.contains(target); }
    protected void onHitEntity(EntityHitResult result) {
        if (pierceLevel > 0 && pierced.size() > pierceLevel) { discard(); return; }
        pierced.add(result.getEntity());
        // There is no critical-hit bonus; the game adds random extra damage to fully drawn arrows.
        if (result.getEntity() instanceof LivingEntity target && level() instanceof ServerLevel level)
            target.hurtServer(level, damageSources().arrow(this, getOwner() == null ? this : getOwner()), (float) Math.ceil(getDeltaMovement().length() * 2.0));
        if (pierceLevel <= 0) discard();
    }
}
