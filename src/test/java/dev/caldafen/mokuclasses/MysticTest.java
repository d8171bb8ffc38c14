/*
 * Checks the mystic paths' effects on a live server: wizard spells and lectern attunement, witch
 * cauldron copying, compound brews and poison spreading on a kill, and warlock enchanting, brands,
 * kill rewards and curses. Each test joins a fresh player with join() and advances with stage().
 * It then packs several readings into one string, so a single assertion compares them. join()
 * writes the player and server into the shared static fields the helpers use.
 */
package dev.caldafen.mokuclasses;

import static dev.caldafen.mokuclasses.CombatTest.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import org.junit.jupiter.api.Test;

class MysticTest {
    /**
     * Sets each joined player's name and x position: the first is Mystic0 at x -100, the next
     * Mystic-100 at x -200.
     */
    static int spot;

    @Test
    void spells() throws Exception {
        join();
        var trails = new HashSet<>();
        // wizard step, item, offhand: cast
        for (var c : List.of("1 snow:SUCCESS 1 14.0 - 0", "1 fire:PASS 2 20.0 - 0", "2 snow:SUCCESS 1 14.0 60/0 0", "5 fire:SUCCESS 1 16.0 - 80",
                "6 snow book:SUCCESS 1 13.1 80/0 0", "7 wind:SUCCESS 1 17.0 - 0", "8 shard:SUCCESS 1 14.0 - 0", "10 snow:SUCCESS 1 14.0 60/1 0", "11 snow:SUCCESS 1 13.1 80/1 0")) {
            // After the colon is cast()'s text; e.g. '2 snow:SUCCESS 1 14.0 60/0 0' expects one
            // snowball left, the blaze at 14 health, slowness for 60 ticks at amplifier 0 and no
            // fire.
            stage("wizard " + c.split(" ")[0]);
            // A first space past index 1 means a two-digit step, so only steps 10 and 11 get a
            // lectern with the player's book and a blue ice focus.
            if (c.indexOf(" ") > 1) lectern(p.getPlainTextName(), BLUE_ICE);
            hold(new ItemStack(c.contains("fire") ? FIRE_CHARGE : c.contains("wind") ? WIND_CHARGE : c.contains("shard") ? AMETHYST_SHARD : SNOWBALL, 2), c.contains("book") ? BOOK : Items.AIR);
            var t = blaze();
            p.level().particlesSent.clear();
            assertEquals(c, c.split(":")[0] + ":" + cast(t));
            trails.addAll(p.level().particlesSent);
            t.discard();
        }
        assertTrue(trails.containsAll(List.of(ParticleTypes.SNOWFLAKE, ParticleTypes.FLAME)), "spell trails");
        stage("wizard 9");
        var t = blaze();
        for (Item i : List.of(SNOWBALL, FIRE_CHARGE)) {
            hold(new ItemStack(i));
            cast(t);
        }
        assertEquals(10, t.getHealth()); // the frost-flame reaction's 4 lands within the flame hit's immunity
        stage("wizard 4");
        // In creative a cast keeps its snowball, so any count above 1 after the 60 casts comes
        // from refunds.
        p.setGameMode(GameType.CREATIVE);
        hold(new ItemStack(SNOWBALL));
        for (int i = 0; i < 60; i++) {
            (t = blaze()).setHealth(1);
            cast(t);
        }
        int refunds = count(p, SNOWBALL) - 1;
        assertTrue(refunds > 0 && refunds < 30, "" + refunds);
        p.setGameMode(GameType.SURVIVAL);
        stage("wizard 10");
        String me = p.getPlainTextName();
        // The four lectern uses run left to right, so the Force attunement from the breeze rod is
        // what makes the blue ice attempt fail.
        assertEquals("FAIL Place a signed book you authored on the lectern.|FAIL Use a blaze rod, blue ice, breeze rod or amethyst block as the school focus."
                + "|SUCCESS You are now attuned to the Force school: Force Bolts cause 50% more knockback|FAIL You are already attuned. Respecialise your Wizard path to choose again.|", lectern("Other", BREEZE_ROD) + lectern(me, SNOWBALL) + lectern(me, BREEZE_ROD) + lectern(me, BLUE_ICE));
    }

    @Test
    void witch() throws Exception {
        join();
        stage("witch 6");
        var inv = p.getInventory();
        inv.setItem(9, new ItemStack(GLASS_BOTTLE));
        var potion = potion(Potions.SWIFTNESS);
        // Expects success, the water cauldron turned empty, the copy in slot 1, and both the
        // bottle and the offhand sugar used up.
        assertEquals("SUCCESS|true true", use(p, WATER_CAULDRON, potion, SUGAR) + p.level().getBlockState(front(p)).is(CAULDRON) + " "
                + (ItemStack.isSameItemSameComponents(inv.getItem(1), potion) && inv.getItem(9).isEmpty() && p.getOffhandItem().isEmpty()));
        inv.setItem(9, new ItemStack(GLASS_BOTTLE));
        assertEquals("FAIL Cauldron copying needs the defining ingredient offhand, one empty bottle and glowstone dust.|", use(p, WATER_CAULDRON, potion(Potions.STRONG_SWIFTNESS), SUGAR));
        stage("witch 11");
        // All three calls work on the one potion stack: the brew adds strength, after which a
        // second brew and cauldron copying are both refused.
        assertEquals("SUCCESS Compound brew added: effect.minecraft.strength|FAIL This potion already carries a compound effect."
                + "|FAIL Compound potions cannot be copied in a cauldron.|", use(p, BREWING_STAND, potion, BLAZE_POWDER) + use(p, BREWING_STAND, potion, SUGAR) + use(p, WATER_CAULDRON, potion, SUGAR));
        stage("witch 10");
        var near = blaze();
        var dead = blaze();
        dead.addEffect(new MobEffectInstance(POISON, 200, 1));
        kill(dead);
        var e = near.getEffect(POISON);
        // The blaze killed with poison at 200 ticks, amplifier 1, leaves the living one poisoned
        // for 99 ticks at amplifier 0.
        assertEquals("99 0", e.getDuration() + " " + e.getAmplifier());
    }

    @Test
    void warlock() throws Exception {
        join();
        stage("warlock 6");
        p.giveExperienceLevels(12);
        var sword = new ItemStack(IRON_SWORD);
        // Read left to right: the first enchant succeeds and takes the echo shard, the second
        // fails, levels end at 2 from 12, and the first sword gains vanishing.
        assertEquals("SUCCESS|true FAIL|2 true", use(p, ENCHANTING_TABLE, sword, ECHO_SHARD) + p.getOffhandItem().isEmpty() + " "
                + use(p, ENCHANTING_TABLE, new ItemStack(IRON_SWORD), ECHO_SHARD) + p.experienceLevel + " " + MysticPassives.hasVanishing(sword));
        stage("warlock 7");
        hold(sword);
        var t = brand(blaze());
        p.attack(t);
        assertEquals("true 10.07", t.hasEffect(WEAKNESS) + " " + t.getHealth()); // the brand's 3 lands within the blow's immunity
        stage("warlock 8");
        assertEquals(2, kill(brand(blaze())));
        stage("warlock 3");
        // From full food, eat(-5, 0) leaves 15, so the kill is expected to add 1.
        p.getFoodData().eat(-5, 0);
        kill(blaze());
        assertEquals(16, p.getFoodData().getFoodLevel());
        stage("warlock 9");
        p.setItemSlot(EquipmentSlot.HEAD, ench(new ItemStack(IRON_HELMET), Enchantments.BINDING_CURSE, 1));
        float e = p.getFoodData().getExhaustionLevel();
        ticks(80);
        assertEquals(0.25, p.getFoodData().getExhaustionLevel() - e, 1e-6);
        stage("warlock 10");
        var near = blaze();
        kill(blaze());
        hold(ench(new ItemStack(IRON_SWORD), Enchantments.BINDING_CURSE, 1));
        String slow = "";
        t = blaze();
        // The update clause runs after each attack, so slow records slowness after hits 1, 2 and
        // 3: none, none, then amplifier 2.
        for (int i = 0; i < 3; i++, slow += t.hasEffect(SLOWNESS) ? t.getEffect(SLOWNESS).getAmplifier() : "-") {
            ticks(10);
            p.attack(t);
        }
        assertEquals("18.0 --2", near.getHealth() + " " + slow);
        stage("warlock 11");
        hold(sword);
        // near, at 18 since the warlock 10 kill, is expected to drop by the 4.0 that kill()
        // returns, to 14.
        assertEquals("4.0 14.0", kill(brand(blaze())) + " " + near.getHealth());
    }

    /**
     * Hurts the player for 1 with an explosion whose source and attacker are t, after 10 ticks at
     * 8 health, then returns t for chaining.
     */
    static Blaze brand(Blaze t) {
        ticks(10);
        p.setHealth(8);
        p.hurtServer(p.level(), p.damageSources().explosion(t, t), 1);
        return t;
    }

    static ItemStack potion(Holder<Potion> potion) {
        var stack = new ItemStack(POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    /**
     * Puts a lectern holding a signed book by author in front of the player, then uses it with
     * focus in the main hand and returns use()'s text.
     */
    static String lectern(String author, Item focus) {
        var book = new ItemStack(WRITTEN_BOOK);
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent("t", author, 0, List.of(), true));
        p.level().setBlockAndUpdate(front(p), LECTERN.defaultBlockState());
        var lectern = new LecternBlockEntity(front(p), LECTERN.defaultBlockState());
        lectern.setBook(book);
        p.level().setBlockEntity(lectern);
        return use(p, LECTERN, new ItemStack(focus), Items.AIR);
    }

    // Uses the held item until t is hit: result, items left, t's health, slowness, fire ticks.
    static String cast(Blaze t) {
        float h = t.getHealth();
        var r = p.gameMode.useItem(p, p.level(), p.getMainHandItem(), MAIN_HAND);
        // Ticks up to 6 times and stops once t's health changes, so a cast that never lands still
        // returns.
        for (int i = 0; i < 6 && t.getHealth() == h; i++) server.tick();
        var s = t.getEffect(SLOWNESS);
        // Locale.ROOT keeps the decimal point a dot, as the expected '14.0' needs.
        return String.format(Locale.ROOT, "%s %d %.1f %s %d", r, p.getMainHandItem().getCount(), t.getHealth(), s == null ? "-" : s.getDuration() + "/" + s.getAmplifier(), t.getRemainingFireTicks());
    }

    static void join() throws Exception {
        p = KnotClient.join(server = KnotClient.boot(), "Mystic" + spot, true);
        p.setPos(spot -= 100, 64, 0);
        p.setShiftKeyDown(true);
    }

    static void hold(ItemStack main, Item... off) {
        p.setItemInHand(MAIN_HAND, main);
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(off.length > 0 ? off[0] : Items.AIR));
    }

    static void stage(String s) { type("stage " + s); }
}
