package dev.caldafen.mokuclasses;

import static dev.caldafen.mokuclasses.CombatTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.IntSupplier;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class RespecTest {
    /**
     * Progression 20950 is the full total the staged skills grant.
     */
    static final String NONE = "There is no active respecialisation request.", PAY = "You need 12 lapis and 5 experience levels.",
            COMBAT = "You cannot respecialise for another %d seconds after combat.", XP = "Progression XP: 20950/20950; combat lock: 0 seconds";

    @Test
    void pathRespecQuotedAndPaidResetsThePathOnly() throws Exception {
        ServerPlayer p = client("PathRespec");
        // Triples of step, lapis and levels: a path respec at step 5 costs 12 lapis and 5 levels,
        // and at step 1 it is free.
        quotes(p, "path", "wizard", 1, 0, 0, 3, 4, 2, 5, 12, 5, 8, 32, 12, 10, 48, 20, 11, 64, 30);
        // A school tag is added so the status check shows that the path respec removes it.
        p.addTag("moku_classes.wizard_school.frost");
        pay(p, MokuClassesClient::wizardRank, "Archetype path reset. Your class and earned progression were preserved.", 10, "mystic");
        assertEquals(List.of(XP, "Class page points available/spent: 10/0", "Unlocked (2): mystic_anchor, mystic_root",
                "Reward tags (1): moku_classes.class.mystic"), type(p, "test status").subList(2, 6));
    }

    @Test
    void classRespecQuotedAndPaidResetsClassAndChooser() throws Exception {
        ServerPlayer p = client("ClassRespec");
        quotes(p, "class", "artisan", 1, 4, 2, 3, 8, 5, 5, 20, 10, 8, 40, 18, 10, 56, 28, 11, 64, 40);
        pay(p, MokuClassesClient::artisanRank, "Class reset. Your earned progression was preserved.", 0, "selection");
        assertFalse(ProgressionManager.category(SkillCatalog.classCategoryId("artificer")).isUnlocked(p));
        assertEquals(List.of(XP, "Unlocked (0): none", "Reward tags (0): none"), type(p, "test status").subList(2, 5));
    }

    @Test
    void refusalsEachWithItsMessage() throws Exception {
        // A fresh server and a player with no class.
        server = KnotClient.boot();
        ServerPlayer p = KnotClient.join(server, "RespecRefused", true);
        says(p, "respec class", "Choose a class before requesting a respecialisation.");
        says(p, "respec confirm", NONE);
        type(p, "test stage duelist 1");
        // A path respec at step 1 costs nothing, so this confirm succeeds and leaves no archetype.
        type(p, "respec path");
        type(p, "respec confirm");
        says(p, "respec path", "You have not selected an archetype path.");
        type(p, "respec class");
        says(p, "respec cancel", "Respecialisation request cancelled.");
        says(p, "respec confirm", NONE);
        type(p, "respec class");
        // The request lapses after 600 ticks; pay confirms at exactly 600.
        ticks(601);
        says(p, "respec confirm", NONE);
        type(p, "test stage duelist 3");
        type(p, "respec path");
        // Changing the stage after the quote invalidates the request.
        type(p, "test stage duelist 4");
        says(p, "respec confirm", "Your class state changed; request a new respecialisation quote.");
        // Levels without lapis are refused.
        p.giveExperienceLevels(40);
        type(p, "respec path");
        says(p, "respec confirm", PAY);
        type(p, "test respec-resources");
        // Resources set 40 levels, so 4 remain: lapis without enough levels is refused and nothing
        // is taken.
        p.giveExperienceLevels(-36);
        type(p, "respec path");
        says(p, "respec confirm", PAY);
        assertEquals(List.of(64, 4), List.of(count(p, Items.LAPIS_LAZULI), p.experienceLevel));
        // Attacking a blaze starts a 15-second combat lock.
        new Blaze(EntityType.BLAZE, p.level()).hurtServer(p.level(), p.damageSources().playerAttack(p), 1);
        says(p, "respec path", COMBAT.formatted(15));
        // 299 of 300 ticks leaves 1 second; one more tick ends the lock.
        ticks(299);
        says(p, "respec path", COMBAT.formatted(1));
        ticks(1);
        assertEquals(2, type(p, "respec path").size());
        // Being hurt cancels the pending request and restarts the 15-second lock.
        p.hurtServer(p.level(), p.damageSources().generic(), 1);
        says(p, "respec confirm", NONE);
        says(p, "respec path", COMBAT.formatted(15));
    }

    static ServerPlayer client(String name) throws Exception {
        // Every client gets a freshly booted server.
        return ProgressionTest.client(server = KnotClient.boot(), name);
    }

    static void quotes(ServerPlayer p, String kind, String archetype, int... q) {
        for (int i = 0; i < q.length; i += 3) {
            type(p, "test stage " + archetype + " " + q[i]);
            assertEquals((kind.equals("path") ? "Path" : "Full class") + " respec at step " + q[i] + " costs " + q[i + 1]
                    + " lapis and " + q[i + 2] + " experience levels.", type(p, "respec " + kind).get(0));
        }
    }

    // Confirms at tick 600 of 600; checks lapis, levels, the client's rank and screen.
    static void pay(ServerPlayer p, IntSupplier rank, String result, int levels, String screen) {
        // Resources first, then the full 600-tick window, to show a quote still holds at its last
        // tick.
        type(p, "test respec-resources");
        ticks(600);
        assertEquals(11, rank.getAsInt());
        Minecraft.getInstance().setScreen(null);
        says(p, "respec confirm", result);
        assertEquals(List.of(0, levels, 0, "moku_classes:" + screen), List.of(count(p, Items.LAPIS_LAZULI), p.experienceLevel, rank.getAsInt(),
                Minecraft.getInstance().screen.getTitle().getString()));
    }

    static void says(ServerPlayer p, String line, String message) {
        assertEquals(List.of(message), type(p, line));
    }

    static List<String> type(ServerPlayer player, String line) {
        return StartTest.type(player, "/mokuclasses " + line);
    }
}
