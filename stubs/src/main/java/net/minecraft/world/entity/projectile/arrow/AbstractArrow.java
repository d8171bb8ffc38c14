// Stand-in for Minecraft's AbstractArrow: hits living entities on its path for ceil(speed * 2), passing through pierce level more.
package net.minecraft.world.entity.projectile.arrow;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class AbstractArrow extends Projectile {
    private byte pierceLevel;
    private final Set<Entity> pierced = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        super(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    private void setPierceLevel(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    public byte getPierceLevel() { return pierceLevel; }

    @Override
    public void tick() {
        Vec3 v = getDeltaMovement();
        AABB path = new AABB(getX(), getY(), getZ(), getX() + v.x, getY() + v.y, getZ() + v.z).inflate(0.3);
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, path, e -> e.isAlive() && e != getOwner() && !pierced.contains(e))) {
            if (!isRemoved()) onHitEntity(new EntityHitResult(hit));
        }
        if (!isRemoved()) super.tick();
    }

    protected void onHitEntity(EntityHitResult result) {
        if (pierceLevel > 0 && pierced.size() > pierceLevel) {
            discard();
            return;
        }
        pierced.add(result.getEntity());
        if (result.getEntity() instanceof LivingEntity target && level() instanceof ServerLevel level) {
            target.hurtServer(level, damageSources().arrow(this, getOwner() == null ? this : getOwner()), (float) Math.ceil(getDeltaMovement().length() * 2.0));
        }
        if (pierceLevel <= 0) discard();
    }
}
