/*
 * Shared fixture and combat tests for the class passives, run against a booted game. player boots
 * a server, joins a player and gives it a fresh spot; stage switches the class stage and held
 * item; target keeps one live blaze 4 blocks ahead; status and stat read the text of the status
 * command. The tests check melee hits and kills, bow and crossbow arrows, and tick passives that
 * switch on and off with conditions. The static server and helpers here are reused by
 * ArtificerTest and GatheringTest.
 */
package dev.caldafen.mokuclasses;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static net.minecraft.world.item.Items.*;
import static net.puffish.attributesmod.api.PuffishAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.IntStream;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class CombatTest {
    /**
     * Set by player or by the other tests' boot methods; ench, use, go and ticks all go through
     * it.
     */
    static MinecraftServer server;
    /**
     * The player under test for this class's own helpers, replaced by each player call.
     */
    static ServerPlayer p;
    /**
     * Grows by 100 per player call, giving each player its own name suffix and an untouched
     * stretch of x.
     */
    static int spot;
    /**
     * The blaze target last spawned, discarded when the next one appears.
     */
    static Blaze last;

    @Test
    void meleeHitsAndKills() throws Exception {
        player("duelist 6", IRON_SWORD);
        Blaze t = target();
        p.attack(t);
        assertEquals("Speed effect: level 1, 20 ticks", status("Speed"));
        assertEquals(0.4, t.getDeltaMovement().z, 1e-6);
        stage("headsman 2", IRON_AXE);
        p.setHealth(10);
        p.attack(target());
        // From 10 health, one headsman 2 axe hit leaves 10.27, a life steal of 0.27.
        assertEquals(10.27F, p.getHealth(), 1e-5);
        stage("headsman 7", IRON_AXE);
        // The first blaze is never added to the level, yet the following life-steal event is
        // expected to report two targets.
        p.attack(new Blaze(EntityType.BLAZE, p.level()));
        p.attack(t = target());
        assertEquals("Last life-steal event: 1.350 across 2 target(s)", status("Last life"));
        assertTrue(t.hasEffect(MobEffects.WITHER));
        for (int step : new int[] {2, 7}) {
            stage("firehand " + step, IRON_PICKAXE);
            p.attack(t = target());
            // Firehand sets fire for 80 ticks at step 2 and 160 at step 7.
            assertEquals(step == 2 ? 80 : 160, t.getRemainingFireTicks());
        }
        stage("duelist 11", IRON_SWORD);
        kill(target());
        assertEquals(160, p.getEffect(MobEffects.STRENGTH).getDuration());
        stage("yellowhand 9", IRON_SWORD);
        kill(target());
        assertEquals("Speed effect: level 1, 60 ticks", status("Speed"));
        stage("headsman 10", IRON_AXE);
        p.setHealth(10);
        // At headsman 10, a kill from 10 health is expected to heal exactly 1.
        assertEquals(1, kill(target()));
    }

    @Test
    void arrowsAndTheirHits() throws Exception {
        player("bandit 4", BOW);
        ench(p.getMainHandItem(), Enchantments.POWER, 2);
        // Slot 9 holds the arrows, so drawing the bow has ammo to fire.
        p.getInventory().setItem(9, new ItemStack(ARROW, 64));
        target();
        assertTrue(shoot(false).entityTags().containsAll(List.of("moku_classes.projectile.real_power.2", "moku_classes.projectile.full_draw")));
        assertEquals("Speed effect: level 1, 40 ticks", status("Speed"));
        stage("yellowhand 8", BOW);
        Blaze t = target();
        shoot(false);
        // A yellowhand 8 arrow leaves the blaze moving at about 0.4 along z.
        assertEquals(0.4, t.getDeltaMovement().z, 1e-3);
        // stage:knockback fire-ticks pierce-level
        for (String s : List.of("soldier 3:0.40 0 0", "soldier 10:0.80 60 2", "soldier 11:0.80 60 4", "soldier 11:0.80 60 0 multishot")) {
            stage(s.split(":")[0], CROSSBOW);
            // The multishot case expects the same knockback and fire as soldier 11 but a pierce
            // level of 0.
            if (s.endsWith("multishot")) ench(p.getMainHandItem(), Enchantments.MULTISHOT, 1);
            t = target();
            Arrow a = shoot(true);
            assertEquals(s.replace(" multishot", ""), String.format(Locale.ROOT, "%s:%.2f %d %d", s.split(":")[0], t.getDeltaMovement().z, t.getRemainingFireTicks(), a.getPierceLevel()));
        }
    }

    // stage, on, off: status's toughness, speed, step height; more attributes; effects
    @Test
    void tickPassivesFollowTheirConditions() throws Exception {
        // o is the baseline toughness;speed;step height reading: 0 toughness, 0.1 speed and 0.6
        // step.
        player("duelist 1", AIR);
        Runnable no = () -> {}, empty = () -> hold(AIR), shield = () -> p.startUsingItem(OFF_HAND);
        String o = "0.00;0.1000;0.60";
        // Holding a sword at duelist 8 raises speed from 0.1 to 0.105 and sweeping to 0.5; an
        // empty hand restores both.
        check("duelist 8", IRON_SWORD, no, empty, "0.00;0.1050;0.60 0.50 | " + o + " 0.00", SWEEPING_DAMAGE_RATIO);
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(SHIELD));
        // While blocking at wall 11 the off step asserts horizontal velocity was zeroed and the
        // 0.1 vertical kept, then stops blocking.
        check("wall 11", AIR, () -> { shield.run(); p.setDeltaMovement(0.3, 0.1, 0.3); },
                () -> { assertEquals(List.of(0.0, 0.1), List.of(p.getDeltaMovement().x, p.getDeltaMovement().y)); p.stopUsingItem(); },
                "8.00;0.1000;0.60 0.20 0.40 | " + o + " 0.00 0.00", KNOCKBACK_RESISTANCE, MELEE_RESISTANCE);
        check("wall 10", AIR, shield, p::stopUsingItem, "2.00;0.1000;0.60 0.10 | " + o + " 0.00", RANGED_RESISTANCE);
        check("bandit 10", BOW, () -> p.startUsingItem(MAIN_HAND), p::stopUsingItem, "0.00;0.5250;0.60 0.50 | 0.00;0.1050;0.60 0.50", JUMP_STRENGTH);
        // At soldier 4 a loaded crossbow gives 0.2 knockback resistance; loading with no ammo
        // drops it back to 0.
        check("soldier 4", CROSSBOW, () -> load(ARROW), () -> load(), o + " 0.20 | " + o + " 0.00", KNOCKBACK_RESISTANCE);
        check("yellowhand 11", BOW, no, () -> hold(IRON_SWORD), "0.00;0.1100;0.60 | 5.00;0.1000;0.60");
        check("treasure_hunter 6", AIR, () -> p.setPos(p.getX(), 50, 0), () -> p.setPos(p.getX(), 64, 0), "0.00;0.1100;0.60 0.50 | " + o + " 0.42", JUMP_STRENGTH);
        check("dwarf 8", IRON_PICKAXE, no, empty, o + " haste | " + o);
        Blaze mount = target();
        // Riding at nomad 5 raises the mount's speed from 0.7 to 0.805, that is 0.7 × 1.15, and it
        // drops back once the rider dismounts.
        check("nomad 5", AIR, () -> p.startRiding(mount), () -> { assertEquals(0.805, mount.getAttributeValue(MOVEMENT_SPEED), 1e-9); p.stopRiding(); },
                o + " | 0.00;0.1000;1.10");
        assertEquals(0.7, mount.getAttributeValue(MOVEMENT_SPEED), 1e-9);
        check("hellwalker 11", AIR, () -> go(Level.NETHER), () -> go(Level.OVERWORLD), "0.00;0.1100;0.60 0.50 0.50 fire_resistance | " + o + " 0.50 0.00",
                BURNING_TIME, EXPLOSION_KNOCKBACK_RESISTANCE);
        BlockPos eyes = BlockPos.containing(p.getX(), p.getEyeY(), 0);
        // Water is placed at eye level to count as submerged; the night vision it brings is gone
        // once the block is removed.
        check("sealover 6", AIR, () -> p.level().setBlockAndUpdate(eyes, Blocks.WATER.defaultBlockState()), () -> p.level().removeBlock(eyes, false),
                o + " 0.30 1.00 0.60 night_vision | " + o + " 0.30 1.00 0.60", WATER_MOVEMENT_EFFICIENCY, OXYGEN_BONUS, SUBMERGED_MINING_SPEED);
        stage("sealover 11", AIR);
        assertEquals(o + " 1.00 0.00 1.00 water_breathing", stat(WATER_MOVEMENT_EFFICIENCY, OXYGEN_BONUS, SUBMERGED_MINING_SPEED));
    }

    static void player(String stage, Item held) throws Exception {
        // Every call boots a server and sets server, so each test starts from its own boot.
        server = KnotClient.boot();
        p = KnotClient.join(server, "Combat" + spot, true);
        // The name uses spot before the increment; the player is then moved 100 blocks past the
        // previous one.
        p.setPos(spot += 100, 64, 0);
        stage(stage, held);
    }

    static void stage(String stage, Item held) {
        type("stage " + stage);
        hold(held);
        // Stopping use clears a draw or block left over from the previous stage, and the tick lets
        // the new stage's tick passives apply.
        p.stopUsingItem();
        ticks(1);
    }

    static void hold(Item item) {
        p.getInventory().setItem(p.getInventory().getSelectedSlot(), new ItemStack(item));
    }

    static void load(Item... ammo) {
        // With no arguments this stores an empty charged list, so the crossbow reads as unloaded.
        p.getMainHandItem().set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(Arrays.stream(ammo).map(ItemStack::new).toList()));
    }

    static void go(ResourceKey<Level> level) {
        p.teleportTo(server.getLevel(level), p.getX(), 64, 0, Set.of(), 0, 0, false);
    }

    // A new blaze in front of the player, in place of the last one.
    static Blaze target() {
        // Discarding the previous target keeps a single blaze near the player, so checks on nearby
        // entities see only the new one.
        if (last != null) last.discard();
        return last = blaze();
    }

    static Blaze blaze() {
        Blaze b = new Blaze(EntityType.BLAZE, p.level());
        // Placed at z 4 on the player's x and y, the blaze lies on the +z line that knockback
        // checks read.
        b.setPos(p.getX(), p.getY(), 4);
        p.level().addFreshEntity(b);
        return b;
    }

    // Kills t with one blow: the health the player gained by it.
    static float kill(LivingEntity t) {
        // The tick before reading health lets pending effects settle, so the difference is caused
        // by the kill alone.
        ticks(1);
        float h = p.getHealth();
        // Health 1 guarantees the single attack kills, which the next assertion confirms.
        t.setHealth(1);
        p.attack(t);
        assertTrue(t.isDeadOrDying());
        return p.getHealth() - h;
    }

    static Arrow shoot(boolean crossbow) {
        p.startUsingItem(MAIN_HAND);
        // 25 ticks is longer than the vanilla 20-tick full bow draw, so bow arrows leave at full
        // draw.
        ticks(25);
        p.releaseUsingItem();
        // Releasing a crossbow only charges it, so it is fired explicitly at 3.15 velocity and 1
        // inaccuracy.
        if (crossbow) ((CrossbowItem) CROSSBOW).performShooting(p.level(), p, MAIN_HAND, p.getMainHandItem(), 3.15F, 1, null);
        // The arrow is fetched while still within a block of the player; two more ticks then carry
        // it the 4 blocks to the blaze.
        Arrow arrow = p.level().getEntitiesOfClass(Arrow.class, p.getBoundingBox().inflate(1)).get(0);
        ticks(2);
        return arrow;
    }

    // The stack with this enchantment at this level (0: none).
    static ItemStack ench(ItemStack s, ResourceKey<Enchantment> key, int level) {
        // Level 0 leaves the stack untouched, which lets callers pass 0 for no enchantment.
        if (level > 0) s.enchant(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), level);
        return s;
    }

    static int count(Player q, Item item) {
        // Slots 0 to 40 span the 36 main slots, 4 armour slots and the offhand.
        return IntStream.range(0, 41).mapToObj(q.getInventory()::getItem).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    // The block that use sneak-uses: in front of the player.
    static BlockPos front(Player q) {
        // z -3 lies on the opposite side from the blazes at z 4.
        return BlockPos.containing(q.getX(), 64, -3);
    }

    // Sneak-uses the block (put in front unless there) with these items: the result and, on the server, the first message.
    static String use(Player q, Block block, ItemStack main, Item off) {
        BlockPos at = front(q);
        if (!q.level().getBlockState(at).is(block)) q.level().setBlockAndUpdate(at, block.defaultBlockState());
        q.setItemInHand(MAIN_HAND, main);
        q.setItemInHand(OFF_HAND, new ItemStack(off));
        var hit = new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false);
        // A client player yields only the predicted InteractionResult, since server messages are
        // not visible here.
        if (!(q instanceof ServerPlayer s)) return Minecraft.getInstance().gameMode.useItemOn((LocalPlayer) q, MAIN_HAND, hit) + "|";
        // Clearing first makes the appended message the one caused by this use, or nothing if none
        // arrived.
        s.receivedMessages().clear();
        return s.gameMode.useItemOn(s, s.level(), main, MAIN_HAND, hit) + s.receivedMessages().stream().map(m -> " " + m).findFirst().orElse("") + "|";
    }

    @SafeVarargs
    static void check(String stage, Item held, Runnable on, Runnable off, String expected, Holder<Attribute>... more) {
        stage(stage, held);
        on.run();
        String when = stat(more);
        off.run();
        // The stage is used as the failure message so a mismatch names the case.
        assertEquals(expected, when + " | " + stat(more), stage);
    }

    @SafeVarargs
    static String stat(Holder<Attribute>... more) {
        // Ticks first so tick passives reflect whatever on or off just changed.
        ticks(1);
        String line = status("Health");
        // Keeps the Health line from "toughness" on and strips each lowercase label with its
        // colon, so "toughness: 0.00; speed: 0.1000; step height: 0.60" becomes
        // "0.00;0.1000;0.60".
        StringBuilder s = new StringBuilder(line.substring(line.indexOf("toughness")).replaceAll("[a-z ]+: ", ""));
        for (Holder<Attribute> a : more) s.append(String.format(Locale.ROOT, " %.2f", p.getAttributeValue(a)));
        p.getActiveEffects().forEach(e -> s.append(" ").append(e.getEffect().unwrapKey().orElseThrow().identifier().getPath()));
        return s.toString();
    }

    static String status(String prefix) {
        // Throws if no status line starts with the prefix.
        return type("status").stream().filter(s -> s.startsWith(prefix)).findFirst().orElseThrow();
    }

    static List<String> type(String line) {
        return ProgressionTest.type(p, line);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }
}
