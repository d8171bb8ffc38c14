// Stand-in for Snowball: a hit deals 3 to a Blaze, else 0.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class Snowball extends Projectile {
    public Snowball(Level level, LivingEntity owner, ItemStack item) {
        super(EntityType.SNOWBALL, level); setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ()); setOwner(owner);
    }
    protected void onHitEntity(EntityHitResult result) {
        if (result.getEntity() instanceof LivingEntity target && level() instanceof ServerLevel level)
            target.hurtServer(level, damageSources().thrown(this, getOwner()), target instanceof Blaze ? 3 : 0);
        discard();
    }
}
