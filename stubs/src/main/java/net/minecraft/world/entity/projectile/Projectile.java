// Stand-in for Projectile: hits living entities on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z), spread = 0.0172275 * inaccuracy;
        setDeltaMovement((x / length + random.nextGaussian() * spread) * velocity, (y / length + random.nextGaussian() * spread) * velocity,
                (z / length + random.nextGaussian() * spread) * velocity);
    }
    /**
     * The shooter argument is ignored; the game adds the shooter's own motion to the projectile's.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float z, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        shoot(-Math.sin(yRot * rad) * Math.cos(xRot * rad), -Math.sin((xRot + z) * rad), Math.cos(yRot * rad) * Math.cos(xRot * rad), velocity, inaccuracy);
        setYRot(yRot); setXRot(xRot);
    }
    public static <T extends Projectile> T spawnProjectileFromRotation(ProjectileFactory<T> factory, ServerLevel level, ItemStack stack,
            LivingEntity shooter, float z, float velocity, float inaccuracy) {
        T projectile = factory.create(level, shooter, stack);
        projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), z, velocity, inaccuracy);
        level.addFreshEntity(projectile);
        return projectile;
    }
    /**
     * Blocks never stop projectiles here, and every kind falls by 0.03 a tick with 0.99 drag,
     * while the game's arrows fall faster.
     */
    public void tick() {
        Vec3 v = getDeltaMovement();
        AABB path = new AABB(getX(), getY(), getZ(), getX() + v.x, getY() + v.y, getZ() + v.z).inflate(0.3);
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, path, e -> e.isAlive() && canHitEntity(e))) if (!isRemoved()) onHitEntity(new EntityHitResult(hit));
        if (isRemoved()) return;
        super.tick();
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
        setDeltaMovement(getDeltaMovement().x * 0.99, getDeltaMovement().y * 0.99 - 0.03, getDeltaMovement().z * 0.99);
        if (getY() < -128) discard();
    }
    protected boolean canHitEntity(Entity target) { return target != owner; }
    protected void onHitEntity(EntityHitResult result) {}
    @FunctionalInterface
    public interface ProjectileFactory<T extends Projectile> {
        T create(ServerLevel level, LivingEntity shooter, ItemStack stack);
    }
}
