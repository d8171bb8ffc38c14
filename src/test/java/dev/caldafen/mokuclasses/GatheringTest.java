/*
 * Tests the mining, fishing and durability passives against a freshly booted server per test. Ore
 * is set and broken at one fixed position through the player's game mode, and dropped items and
 * experience orbs within 2 blocks of it are counted, with items discarded as they are read. stage
 * here only sets the stage and the held item without ticking; wear measures how much of 10,000
 * durability points a stack actually loses under a given blacksmith rank. Helpers from CombatTest
 * are reused through static imports and its shared server.
 */
package dev.caldafen.mokuclasses;

import static dev.caldafen.mokuclasses.CombatTest.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class GatheringTest {
    /**
     * Every mine, item and orb count uses this position, 3 blocks from the player along x.
     */
    private static final BlockPos ORE = new BlockPos(3, 64, 0);

    @Test
    void miningPassives() throws Exception {
        ServerPlayer p = join("Miner");
        for (var c : List.of("treasure_hunter 5:2", "treasure_hunter 8:3", "treasure_hunter 11:4", "dwarf 6:2", "dwarf 10:3")) {
            // Each case is "stage:highest raw iron count expected over 100 mines"; the pickaxe
            // carries Mending I.
            var pick = stage(p, c.split(":")[0], IRON_PICKAXE, 1, MENDING);
            Object own = pick.get(DataComponents.ENCHANTMENTS);
            var drops = new TreeSet<String>();
            // The set's string order places the largest single-digit count last, so last() is the
            // best of the 100 drops.
            for (int i = 0; i < 100; i++, drops.add(items())) mine(p, Blocks.IRON_ORE);
            assertEquals("[" + c.split(":")[1] + " minecraft:raw_iron]", drops.last());
            // Whatever the passive does while mining, the pickaxe must end with exactly the
            // enchantments it started with.
            assertEquals(own, pick.get(DataComponents.ENCHANTMENTS));
            server.tick();
        }
        stage(p, "firehand 1", IRON_PICKAXE, 0);
        mine(p, Blocks.DIAMOND_ORE);
        // At firehand 1 diamond ore drops as the ore block itself with no experience.
        assertEquals("[1 minecraft:diamond_ore] 0", items() + " " + xp(true));
        stage(p, "firehand 11", IRON_PICKAXE, 0);
        p.setShiftKeyDown(true);
        // A loose raw iron is placed near the ore first; the expected result shows only the mined
        // drop smelted into an ingot.
        p.level().addFreshEntity(new ItemEntity(p.level(), 3.5, 64.5, 0.5, new ItemStack(RAW_IRON)));
        mine(p, Blocks.IRON_ORE);
        server.tick();
        assertEquals("[1 minecraft:iron_ingot, 1 minecraft:raw_iron]", items());
        stage(p, "treasure_hunter 9", IRON_PICKAXE, 0);
        for (int i = 0, original = 0; i < 8; i++, items()) {
            // Orbs are never taken inside the loop, so original accumulates the unboosted XP of
            // every mine so far and the check is cumulative, with integer division: 12 unboosted
            // points expect 15 after the tick.
            original -= xp(false);
            mine(p, Blocks.DIAMOND_ORE);
            original += xp(false);
            server.tick();
            assertEquals(original + original / 4, xp(false));
        }
        xp(true);
    }

    @Test
    void fishingCast() throws Exception {
        ServerPlayer p = join("Angler");
        // Rows are sealover step, expected luck, expected lure speed and the level of Luck of the
        // Sea and Lure; the last row adds level 2 of both yet expects the same 3 and 352 as the
        // row before.
        for (int[] c : new int[][] {{2, 0, 52, 0}, {5, 0, 152, 0}, {8, 1, 152, 0}, {10, 2, 252, 0}, {11, 3, 352, 0}, {11, 3, 352, 2}}) {
            stage(p, "sealover " + c[0], FISHING_ROD, c[3], LUCK_OF_THE_SEA, LURE).getItem().use(p.level(), p, InteractionHand.MAIN_HAND);
            assertEquals(c[1] + " " + c[2], hook(p, "luck") + " " + hook(p, "lureSpeed"));
            p.fishing.discard();
        }
    }

    @Test
    void durability() throws Exception {
        ServerPlayer p = join("Smith");
        var shield = stage(p, "wall 11", SHIELD, 0);
        p.startUsingItem(InteractionHand.MAIN_HAND);
        // Blocking at wall 11, the player takes a 6-point explosion yet is expected to stay at 20
        // health with an undamaged shield.
        p.hurtServer(p.level(), p.damageSources().explosion(null, null), 6);
        var pick = stage(p, "dwarf 11", IRON_PICKAXE, 0);
        mine(p, Blocks.IRON_ORE);
        assertEquals("20.0 0 0", p.getHealth() + " " + shield.getDamageValue() + " " + pick.getDamageValue());
        // Two durability runs: a dwarf 9 pickaxe with Unbreaking II and no blacksmith rank keeps
        // about 2,500 of 10,000 points, and a plain sword at blacksmith 7 about 8,000.
        int unbreaking = wear(p, stage(p, "dwarf 9", IRON_PICKAXE, 2, UNBREAKING), 0), saved = wear(p, new ItemStack(IRON_SWORD), 7);
        int both = wear(p, stage(p, "dwarf 9", IRON_SWORD, 3, UNBREAKING), 7); // 20 % saved, then real Unbreaking III
        assertTrue(unbreaking > 2250 && unbreaking < 2750 && saved > 7750 && saved < 8250 && both > 1750 && both < 2250, unbreaking + " " + saved + " " + both);
        var worn = new ItemStack(IRON_PICKAXE);
        wear(p, worn, 6);
        var broken = new ArrayList<Item>();
        // A pickaxe at blacksmith 6 is broken outright; the break callback must receive the
        // pickaxe, and inventory slot 1 must hold an iron ingot afterwards.
        worn.hurtAndBreak(10000, p.level(), p, broken::add);
        assertEquals("[minecraft:iron_pickaxe] true", broken + " " + p.getInventory().getItem(1).is(IRON_INGOT));
    }

    private static ServerPlayer join(String name) throws Exception {
        // Boots a fresh server and stores it into CombatTest's shared field before joining.
        return KnotClient.join(server = KnotClient.boot(), name, true);
    }

    // Stages the player and gives it a new item so enchanted.
    @SafeVarargs
    private static ItemStack stage(ServerPlayer p, String stage, Item item, int lvl, ResourceKey<Enchantment>... enchantments) {
        ProgressionTest.type(p, "stage " + stage);
        var stack = new ItemStack(item);
        // All listed enchantments get the same level, and level 0 adds none.
        for (var e : enchantments) ench(stack, e, lvl);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    // Damage from 10,000 points.
    private static int wear(ServerPlayer p, ItemStack stack, int blacksmith) {
        // The blacksmith rank is set through a workmanship component, so the test runs without
        // crafting.
        stack.set(WorkmanshipComponents.WORKMANSHIP, WorkmanshipData.empty().withBlacksmith(blacksmith));
        int total = 0;
        // 50 hits of 200 points each apply 10,000 in total; the damage is reset after every hit,
        // so the item never breaks and the total counts only damage actually taken.
        for (int i = 0; i < 50; i++, stack.setDamageValue(0)) {
            stack.hurtAndBreak(200, p.level(), p, broken -> {});
            total += stack.getDamageValue();
        }
        return total;
    }

    private static void mine(ServerPlayer p, Block ore) {
        p.level().setBlockAndUpdate(ORE, ore.defaultBlockState());
        // Breaking through the game mode runs the full harvest path with the held tool, so drops,
        // experience and tool passives all apply.
        p.gameMode.destroyBlock(ORE);
    }

    private static <T extends Entity> List<T> near(Class<T> type, boolean take) {
        // Looks within 2 blocks of the ore; discarding when take is set keeps later counts from
        // seeing old entities.
        var found = server.overworld().getEntitiesOfClass(type, new AABB(ORE).inflate(2));
        if (take) found.forEach(Entity::discard);
        return found;
    }

    private static String items() {
        // Entries read "count item" and are sorted, so the string does not depend on spawn order.
        return near(ItemEntity.class, true).stream().map(e -> e.getItem().getCount() + " " + e.getItem().getItem()).sorted().toList().toString();
    }

    private static int xp(boolean take) {
        return near(ExperienceOrb.class, take).stream().mapToInt(ExperienceOrb::getValue).sum();
    }

    private static int hook(ServerPlayer p, String field) throws Exception {
        // Reads a private field of the fishing hook by name through reflection.
        var f = p.fishing.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(p.fishing);
    }
}
