/*
 * Tests class and skill progression through the skills API and the /mokuclasses test command. It
 * covers picking a class on the selection page, experience shared between pages, skills restored
 * from entity tags on join, the client ranks that follow them, and the operator subcommands. One
 * server is booted before all tests and shared, so players joined by one test may still be on it
 * in the next. client() hands the client over to a newly joined player.
 */
package dev.caldafen.mokuclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Items;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProgressionTest {
    private static MinecraftServer server;

    @BeforeAll
    static void boot() throws Exception {
        server = KnotClient.boot();
    }

    @Test
    void clickingAClassRootChoosesTheClass() {
        ServerPlayer p = client(server, "Chooser");
        cat("selection").getExperience().orElseThrow().setTotal(p, 250);
        cat("ranger").unlock(p); // locked again by the choice
        assertTrue(click(p, "selection", "vanguard_root"));
        Category page = cat("vanguard");
        // Checks every class in the catalog, not just ranger.
        assertEquals(List.of("vanguard"), SkillCatalog.CLASSES.stream().filter(c -> cat(c).isUnlocked(p)).toList());
        assertEquals("moku_classes:vanguard", screen());
        assertEquals(Skill.State.UNLOCKED, page.getSkill("vanguard_anchor").orElseThrow().getState(p));
        // The 250 selection experience is carried to the class page.
        assertEquals(250, page.getExperience().orElseThrow().getTotal(p));
        assertFalse(click(p, "selection", "ranger_root"));
        // wall_1 is refused once duelist_1 is taken, and duelist_3 after duelist_2; tags are
        // compared sorted, with 0 points left and 1 spent.
        assertTrue(click(p, "vanguard", "duelist_1"));
        assertFalse(click(p, "vanguard", "wall_1"));
        assertTrue(click(p, "vanguard", "duelist_2"));
        assertFalse(click(p, "vanguard", "duelist_3"));
        assertEquals(List.of(List.of("moku_classes.archetype.duelist", "moku_classes.class.vanguard", "moku_classes.skill.duelist_1",
                "moku_classes.skill.duelist_2"), 0, 1), List.of(tags(p), page.getPointsLeft(p), page.getSpentPoints(p)));
    }

    @Test
    void pickedUpExperienceRaisesChooserAndClassPageAlike() {
        ServerPlayer p = KnotClient.join(server, "Collector", false);
        click(p, "selection", "ranger_root");
        p.setPos(300, 64, 300);
        // A 37-point orb at the player's own spot; one server tick is expected to collect it into
        // both the selection and ranger pages.
        p.level().addFreshEntity(new ExperienceOrb(p.level(), 300, 64, 300, 37));
        server.tick();
        assertEquals(List.of(37, 37), Stream.of("selection", "ranger")
                .map(c -> cat(c).getExperience().orElseThrow().getTotal(p)).toList());
    }

    @Test
    void joinRestoresSkillsFromTagsAndTheClientFollowsRanks() {
        ServerPlayer p = client(server, "Returning");
        // Tags are added directly; the next tick is expected to unlock the matching selection root
        // and skills from them.
        Stream.of("class.mystic", "archetype.wizard", "skill.wizard_1", "skill.wizard_2")
                .forEach(t -> p.addTag("moku_classes." + t));
        server.tick();
        Category page = cat("mystic");
        assertEquals(Skill.State.UNLOCKED, cat("selection").getSkill("mystic_root").orElseThrow().getState(p));
        assertEquals(List.of("mystic_anchor", "wizard_1", "wizard_2"), page.streamUnlockedSkills(p).map(Skill::getId).toList());
        // ranks() order is artisan, wizard, warlock, so the 2 is the two wizard skills.
        assertEquals(List.of(0, 2, 0), ranks());
        // Unlocking wizard_3 through the API, not by tag, still raises the client's rank after a
        // tick, and leaving drops every rank to 0.
        page.getSkill("wizard_3").orElseThrow().unlock(p);
        server.tick();
        assertEquals(List.of(0, 3, 0), ranks());
        KnotClient.leave(p);
        assertEquals(List.of(0, 0, 0), ranks());
    }

    @Test
    void testSubcommandsTypedByAnOperator() {
        ServerPlayer p = client(server, "Tester");
        assertTrue(type(p, "stage artisan 4").contains("Direct setup complete: artisan through step 4 with full progression XP."));
        server.tick();
        assertEquals(List.of(4, 0, 0), ranks());
        assertEquals("Selection: artificer / artisan / step 4", type(p, "status").get(1));
        // Clearing the screen first means the title read after open comes from the screen that
        // command opened.
        Minecraft.getInstance().setScreen(null);
        type(p, "open");
        assertEquals("moku_classes:artificer", screen());
        // Removing one reward tag outside the API makes the fifth verify line a failure.
        p.removeTag("moku_classes.skill.artisan_2");
        assertEquals("FAIL: all unlocked skills agree with reversible reward tags", type(p, "verify").get(4));
        type(p, "reset");
        assertEquals(List.of(List.of(), 0), List.of(tags(p), MokuClassesClient.artisanRank()));
        assertEquals("Added 300 Moku progression XP; lifetime total is now 300. Vanilla XP was unchanged.",
                type(p, "progression 300").get(0));
        // fresh returns to the selection screen and drops the 300 XP just added; setup wizard then
        // leaves all 10 class points spent.
        type(p, "fresh");
        assertEquals("moku_classes:selection", screen());
        assertEquals("Progression XP: 0/20950; combat lock: 0 seconds", type(p, "status").get(2));
        assertEquals("Moku structural verification passed.", type(p, "setup wizard").get(8));
        assertEquals("Class page points available/spent: 0/10", type(p, "status").get(3));
        type(p, "kit");
        assertTrue(p.getInventory().getItem(0).is(Items.IRON_SWORD));
        type(p, "respec-resources");
        assertTrue(p.experienceLevel == 40 && p.getMainHandItem().is(Items.LAPIS_LAZULI));
        // The last two texts are the bound messages IntegerArgumentType builds, e.g. max 11 with
        // 12 typed.
        assertEquals(List.of("Unknown archetype 'mage'. Use /mokuclasses test help.",
                "Integer must not be more than 11, found 12", "Integer must not be more than 100000, found 100001"),
                Stream.of("stage mage 3", "stage wizard 12", "progression 100001").flatMap(c -> type(p, c).stream()).toList());
    }

    // The client connects to the first player joined after its player (if any) left.
    // The client plays the first joined player: its holder leaves first.
    static ServerPlayer client(MinecraftServer server, String name) {
        // The client's player is found by UUID, and the list is copied first so leave() cannot
        // change it mid-stream; with no client player, nobody leaves.
        LocalPlayer c = Minecraft.getInstance().player;
        List.copyOf(server.getPlayerList().getPlayers()).stream()
                .filter(p -> c != null && p.getUUID().equals(c.getUUID())).forEach(KnotClient::leave);
        return KnotClient.join(server, name, true);
    }

    private static Category cat(String path) {
        return ProgressionManager.category(MokuClasses.id(path));
    }

    private static boolean click(ServerPlayer p, String category, String skill) {
        return SkillsAPI.clickSkill(p, MokuClasses.id(category), skill);
    }

    private static String screen() {
        return Minecraft.getInstance().screen.getTitle().getString();
    }

    private static List<Integer> ranks() {
        return List.of(MokuClassesClient.artisanRank(), MokuClassesClient.wizardRank(), MokuClassesClient.warlockRank());
    }

    private static List<String> tags(ServerPlayer p) {
        // Sorted so comparisons don't depend on the order tags are stored in.
        return p.entityTags().stream().filter(t -> t.startsWith("moku_classes.")).sorted().toList();
    }

    static List<String> type(ServerPlayer p, String line) {
        // Prefixes the test subcommand, so callers pass only the part after it.
        return StartTest.type(p, "/mokuclasses test " + line);
    }
}
