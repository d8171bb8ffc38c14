/*
 * Measures how skill stages change combat numbers by comparing each staged reading with one taken
 * after a reset. The readings are the damage a blaze loses to melee or arrows, the damage and food
 * exhaustion the player takes, bow draw speed, crossbow charge time and arrow use. Each helper
 * runs as() only for a non-null stage, so null keeps the current stage and held item and lets one
 * setup be read twice. The fields arrow and ex carry side results out of dealt() and took().
 */
package dev.caldafen.mokuclasses;

import static dev.caldafen.mokuclasses.CombatTest.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class HooksTest {
    /**
     * Arrow from the last bow or crossbow dealt(); base() reads its speed, so base() only means
     * something right after a dealt() that shot.
     */
    static Arrow arrow;
    static float ex;

    @Test
    void damageDealt() throws Exception {
        player("duelist 1", AIR);
        p.getInventory().setItem(9, new ItemStack(ARROW, 64));
        ticks(20);
        float sword = dealt("", IRON_SWORD, 100), axe = dealt("", IRON_AXE, 20), fist = dealt("", AIR, 100);
        // With a sword baseline of 6, duelist 10 is expected to deal (6 + 1.5) × 1.1 × 1.15 ≈
        // 9.49.
        assertEquals((sword + 1.5F) * 1.1F * 1.15F, dealt("duelist 10", IRON_SWORD, 100), 1e-3);
        // A null stage skips as(), so duelist 10 and its sword stay; only the blaze's starting
        // health changes to 99, and the expected value loses the 1.15 factor.
        assertEquals((sword + 1.5F) * 1.1F, dealt(null, IRON_SWORD, 99), 1e-3);
        assertEquals(axe * 1.2F, dealt("headsman 9", IRON_AXE, 20), 1e-3);
        float blaze = dealt("headsman 11", IRON_AXE, 100);
        Zombie z = new Zombie(EntityType.ZOMBIE, p.level());
        z.setPos(p.getX(), p.getY(), 4);
        p.level().addFreshEntity(z);
        p.attack(z);
        assertEquals(blaze + 7.5F, z.getMaxHealth() - z.getHealth(), 1e-3); // Smite doctrine on the undead
        z.discard();
        // base() reads the arrow that dealt() just fired, which works because Java evaluates the
        // left argument first.
        assertEquals(dealt("bandit 9", BOW, 100), base() * 1.13F + 1, 1e-3);
        assertEquals(dealt("soldier 5", CROSSBOW, 100), base() * 1.13F, 1e-3);
        as("warlock 5", AIR);
        p.setHealth(9);
        assertEquals(fist * 1.1F, dealt(null, AIR, 100), 1e-3);
        as("", IRON_SWORD);
        // Set after as() on the held sword; the null stage below keeps hold() from replacing it.
        p.getMainHandItem().set(WorkmanshipComponents.WORKMANSHIP, WorkmanshipData.empty().withArtisan(4, "amethyst", ""));
        assertEquals(sword * 1.05F, dealt(null, IRON_SWORD, 100), 1e-3);
    }

    // stage, held, source, damage and exhaustion factors against a player without skills; boots worn throughout
    @Test
    void damageTaken() throws Exception {
        player("duelist 1", AIR);
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(IRON_BOOTS));
        DamageSources d = p.damageSources();
        DamageSource fire = d.inFire(), fall = d.fall();
        // E.g. the treasure_hunter 11 row expects a 10-damage fall to cost 0.52 of the reset
        // result, with exhaustion unchanged (factor 1).
        Object[][] cases = {{"bandit 8", BOW, fall, .75F, 1F}, {"firehand 10", IRON_PICKAXE, fire, .6F, .8F}, {"yellowhand 10", BOW, d.thrown(target(), last), .9F, 1F},
                {"witch 5", AIR, d.magic(), .85F, 1F}, {"wall 9", AIR, d.generic(), .96F, 1F}, {"treasure_hunter 11", AIR, fall, .52F, 1F},
                {"hellwalker 10", AIR, fire, .76F, 1F}, {"wall 2", AIR, fire, 1F, .9F}};
        for (Object[] c : cases) {
            // The baseline is taken per row with the same item and source, and spent copies ex
            // before the staged took() replaces it.
            float taken = took("", (Item) c[1], (DamageSource) c[2]), spent = ex;
            assertArrayEquals(new float[] {(float) c[3] * taken, (float) c[4] * spent}, new float[] {took((String) c[0], (Item) c[1], (DamageSource) c[2]), ex}, 1e-4F, (String) c[0]);
        }
        // The null stage below keeps hellwalker 11 through the move to the Nether, where fire is
        // expected to do no damage.
        as("hellwalker 11", AIR);
        go(Level.NETHER);
        assertEquals(0, took(null, AIR, fire));
    }

    @Test
    void drawChargeAndAmmo() throws Exception {
        player("duelist 1", AIR);
        p.getInventory().setItem(9, new ItemStack(ARROW, 64));
        // After 17 draw ticks, 2.7 separates the expected speeds: below it with no skills, above
        // it at bandit 7.
        assertTrue(draw("", 17) < 2.7 && draw("bandit 7", 17) > 2.7);
        assertEquals(List.of(25, 20, 15), List.of(charge(""), charge("soldier 6"), charge("soldier 8")));
        // Over the bandit 11 shot and the Mending-bow shot after it, exactly one arrow is expected
        // to leave slot 9.
        int arrows = p.getInventory().getItem(9).getCount();
        draw("bandit 11", 25);
        ench(p.getMainHandItem(), Enchantments.MENDING, 1);
        draw(null, 25);
        assertEquals(arrows - 1, p.getInventory().getItem(9).getCount());
    }

    static void as(String stage, Item held) {
        type(stage.isEmpty() ? "reset" : "stage " + stage);
        hold(held);
        ticks(1);
    }

    // Health a fresh blaze (of 100) loses to a melee hit, or to an arrow of the held bow or crossbow.
    static float dealt(String stage, Item held, float health) {
        if (stage != null) as(stage, held);
        Blaze t = target();
        // Max health is raised before setHealth because Minecraft clamps health to the maximum;
        // the result is the starting health minus what remains.
        t.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        t.setHealth(health);
        if (held instanceof ProjectileWeaponItem) arrow = shoot(held == CROSSBOW);
        else p.attack(t);
        return health - t.getHealth();
    }

    // The stand-in's arrow damage for the last arrow's speed.
    static float base() {
        return (float) Math.ceil(arrow.getDeltaMovement().length() * 2);
    }

    static float took(String stage, Item held, DamageSource source) {
        if (stage != null) as(stage, held);
        ticks(10);
        p.setHealth(20);
        ex = p.getFoodData().getExhaustionLevel();
        p.hurtServer(p.level(), source, 10);
        ex = p.getFoodData().getExhaustionLevel() - ex;
        return 20 - p.getHealth();
    }

    // Speed of the arrow shot after drawing the bow so many ticks.
    static double draw(String stage, int ticks) {
        if (stage != null) as(stage, BOW);
        p.startUsingItem(MAIN_HAND);
        ticks(ticks);
        p.releaseUsingItem();
        return p.level().getEntitiesOfClass(Arrow.class, p.getBoundingBox().inflate(1)).get(0).getDeltaMovement().length();
    }

    // Ticks of use the crossbow needs to load.
    static int charge(String stage) {
        as(stage, CROSSBOW);
        int n = 0;
        // Each pass holds use one tick longer than the last, so n is the shortest hold that loads:
        // 25 means holds of 1 to 24 ticks did not.
        while (p.getMainHandItem().get(DataComponents.CHARGED_PROJECTILES).isEmpty()) {
            p.startUsingItem(MAIN_HAND);
            ticks(++n);
            p.releaseUsingItem();
        }
        return n;
    }
}
