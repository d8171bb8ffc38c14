/*
 * Drives the crafting-side classes through real game menus and blocks and checks their results as
 * concatenated strings. Each test joins a player, sets a class stage through the text command,
 * then uses crafting result slots, enchanting, anvil and smithing menus, sneak-use rituals at
 * workstations, tooltips and experience gains. Helpers from CombatTest are imported statically and
 * share its static server, which boot sets. The xp helper reads and zeroes the selection
 * category's progression total, so every reading covers only what was earned since the one before;
 * staging also zeroes it.
 */
package dev.caldafen.mokuclasses;

import static com.mojang.blaze3d.platform.InputConstants.KEY_LSHIFT;
import static dev.caldafen.mokuclasses.CombatTest.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import org.junit.jupiter.api.*;

class ArtificerTest {
    @BeforeAll
    static void boot() throws Exception {
        // Stores into the server field imported from CombatTest, which its helpers such as ench
        // and use read.
        server = KnotClient.boot();
    }

    @Test
    void craftingEnchantingAndTrimming() {
        ServerPlayer p = KnotClient.join(server, "Maker", true);
        stage(p, "blacksmith 5");
        // Both crafts give progression XP, so the 250 read afterwards covers the sword and the axe
        // together, while only the sword's modifiers and tooltip are checked.
        ItemStack s = craft(p, IRON_SWORD);
        craft(p, IRON_AXE);
        assertEquals("[attack_damage=0.5] 250 Made by Maker|Blacksmith workmanship 5", mods(s) + " " + xp(p) + " " + tip(s, p));
        stage(p, "artisan 7");
        craft(p, SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE);
        stage(p, "runesmith 11");
        p.experienceLevel = 3;
        var e = new EnchantmentMenu();
        e.getSlot(0).set(new ItemStack(SHIELD));
        e.getSlot(1).set(new ItemStack(LAPIS_LAZULI, 3));
        // Button 2 is the third, most expensive enchanting option; the test starts at 3 levels and
        // expects 1 left.
        e.clickMenuButton(p, 2);
        // refunds, levels left, discovery XP, unbreaking past its maximum 3
        assertEquals("2 2 1 100 level.4|Made by Maker|Runic temper 11", count(p, DIAMOND) + " " + count(p, LAPIS_LAZULI) + " " + p.experienceLevel + " " + xp(p)
                + " " + tip(e.getSlot(0).getItem(), p).substring(45));
        // blacksmith, damage, ingots, emerald finish rank, sharpness: damage and cost after
        for (int[] a : new int[][] {{11, 100, 1, 0, 0, 7, 1}, {8, 249, 4, 4, 0, 0, 2}, {8, 249, 4, 0, 1, 1, 4}}) {
            stage(p, "blacksmith " + a[0]);
            // Each row is traced by the comment above; for instance the first row, blacksmith 11,
            // repairs 100 damage with one ingot to 7 at cost 1.
            s = sword(a[4], 0);
            s.setDamageValue(a[1]);
            // Only rows with a positive rank get a workmanship component; the second row, emerald
            // rank 4, repairs to 0 at cost 2, while the third row, with no finish and Sharpness I,
            // stops at 1 at cost 4.
            if (a[3] > 0) s.set(WorkmanshipComponents.WORKMANSHIP, WorkmanshipData.empty().withArtisan(a[3], "emerald", ""));
            var m = new AnvilMenu(p);
            m.getSlot(0).set(s);
            m.getSlot(1).set(new ItemStack(IRON_INGOT, a[2]));
            assertEquals(a[5] + " " + a[6], m.getSlot(2).getItem().getDamageValue() + " " + m.getCost());
        }
        // Each case is "artisan step:expected XP, Moku modifiers and tooltip"; step 2 yields 250
        // XP with no modifiers, steps 8 and 11 yield 0 XP with armour 0.375 and 0.5.
        for (String c : List.of("2:250 [] Iron finish (inactive until Artisan step 4)", "8:0 [armor=0.375] Iron Finish II|  0.375 armour", "11:0 [armor=0.5] Iron Signature Finish|  0.5 armour")) {
            stage(p, "artisan " + c.split(":")[0]);
            s = trim(p, IRON_INGOT);
            assertEquals(c.split(":")[1], xp(p) + " " + mods(s) + " " + tip(s, p).substring(14));
        }
        s = trim(p, GOLD_INGOT);
        stage(p, "runesmith 7");
        p.setItemInHand(MAIN_HAND, ench(s, PROTECTION, 1));
        // The vanilla total is recorded first so the difference isolates what this single call
        // added.
        int vanilla = p.totalExperience;
        p.giveExperiencePoints(90);
        assertEquals("99 99", xp(p) + " " + (p.totalExperience - vanilla)); // progression and vanilla: +5% for a runed piece, +4% for a signature gold finish
    }

    @Test
    void ritualsAtWorkstations() {
        ServerPlayer p = KnotClient.join(server, "Ritualist", true);
        // Sneaking makes each use call a sneak-use, which the workstation rituals below require.
        p.setShiftKeyDown(true);
        stage(p, "runesmith 11");
        // The first call holds an unenchanted sword and fails; the second has Sharpness III but
        // the player has no levels or lapis yet.
        String r = use(p, ENCHANTING_TABLE, sword(0, 0), AMETHYST_SHARD) + use(p, ENCHANTING_TABLE, sword(3, 0), AMETHYST_SHARD);
        p.experienceLevel = 15;
        p.getInventory().add(new ItemStack(LAPIS_LAZULI, 2));
        ItemStack s = sword(3, 0);
        // Of the two rerolls with 15 levels and 2 lapis, only the successful one costs anything:
        // 15 to 13 levels, 2 to 1 lapis, the shard used up, and the new rune still at level 3.
        r += use(p, ENCHANTING_TABLE, sword(0, 1), AMETHYST_SHARD) + use(p, ENCHANTING_TABLE, s, AMETHYST_SHARD) + p.experienceLevel + " " + count(p, LAPIS_LAZULI) + " "
                + p.getOffhandItem().getCount() + " " + EnchantmentHelper.getEnchantmentsForCrafting(s).entrySet().iterator().next().getValue() + " " + WorkmanshipEngine.data(s).runesmithRank();
        assertEquals("FAIL Hold enchanted gear and an amethyst shard to reroll it.|FAIL Rerolling needs 2 levels and 1 lapis.|FAIL No compatible runes answered the reroll."
                + "|SUCCESS The item's runes changed, retaining their original levels.|13 1 0 3 11", r);
        p.experienceLevel = 14;
        // At 14 levels an iron ingot fails as the wrong tool and a mace fails for lacking the 15
        // levels.
        r = use(p, GRINDSTONE, sword(3, 0), IRON_INGOT) + use(p, GRINDSTONE, sword(3, 0), MACE);
        p.experienceLevel = 15;
        // A binding-only sword has nothing to recover; the Sharpness III one is destroyed, all 15
        // levels are spent, the mace takes 125 damage and the main hand ends with Sharpness III.
        r += use(p, GRINDSTONE, sword(0, 1), MACE) + use(p, GRINDSTONE, sword(3, 1), MACE) + count(p, IRON_SWORD) + " " + p.experienceLevel
                + " " + p.getOffhandItem().getDamageValue() + " " + tip(p.getMainHandItem(), p);
        assertEquals("FAIL Hold enchanted gear and a mace to unbind its runes.|FAIL Unbinding needs 15 levels.|FAIL There are no removable runes on this item."
                + "|SUCCESS The gear was destroyed and its runes were recovered.|0 0 125 enchantment.minecraft.sharpness enchantment.level.3", r);
        stage(p, "artisan 5");
        ItemStack chest = trim(p, IRON_INGOT), blade = sword(0, 0);
        // At step 5 a book is not a trim material and an untrimmed sword is refused, while the
        // trimmed chestplate takes quartz.
        r = use(p, SMITHING_TABLE, blade, BOOK) + use(p, SMITHING_TABLE, blade, QUARTZ) + use(p, SMITHING_TABLE, chest, QUARTZ);
        stage(p, "artisan 6");
        assertEquals("FAIL Hold damageable gear and a trim material to refit it.|FAIL Inlaying untrimmed tools unlocks at Artisan step 6."
                + "|SUCCESS The quartz finish has been applied.|SUCCESS The redstone finish has been applied.|[attack_speed=0.03]",
                r + use(p, SMITHING_TABLE, blade, REDSTONE) + mods(blade));
    }

    @Test
    void clientTooltipsAndPrediction() {
        // The server player has a connected client whose local view is v, so tooltips and item use
        // can be checked from the client side.
        ServerPlayer p = ProgressionTest.client(server, "Viewer");
        LocalPlayer v = Minecraft.getInstance().player;
        stage(p, "artisan 4");
        ItemStack ingot = new ItemStack(IRON_INGOT);
        String t = tip(ingot, v);
        // With Shift held the ingot tooltip expands from the hint line to the per-rank armour
        // figures.
        Minecraft.getInstance().getWindow().press(KEY_LSHIFT);
        assertEquals("Hold Shift for Artisan finish details Artisan finish — Iron|Finish I: 0.25 armour|Finish II: 0.375 armour|Signature: 0.5 armour", t + " " + tip(ingot, v));
        stage(p, "warlock 10");
        assertEquals("enchantment.minecraft.vanishing_curse|Warlock covenant|Vanishing: +5% held-weapon damage|Weapon kills release a soul burst|The vanilla curse penalty remains active",
                tip(ench(new ItemStack(IRON_SWORD), VANISHING_CURSE, 1), v));
        Minecraft.getInstance().getWindow().release(KEY_LSHIFT);
        v.setShiftKeyDown(true);
        // On the client, use returns only the predicted result: a reroll with an amethyst shard
        // predicts SUCCESS, while a book passes.
        assertEquals("SUCCESS|PASS|", use(v, ENCHANTING_TABLE, sword(3, 0), AMETHYST_SHARD) + use(v, ENCHANTING_TABLE, sword(3, 0), BOOK));
        stage(p, "bandit 10");
        p.setItemInHand(MAIN_HAND, new ItemStack(BOW));
        p.startUsingItem(MAIN_HAND);
        server.tick();
        float fov = v.getFieldOfViewModifier(true, 1);
        // Copies the server's Bandit draw-speed modifier onto the client attribute; the assertion
        // requires the field-of-view modifier to stay as it was.
        v.getAttribute(Attributes.MOVEMENT_SPEED).addOrUpdateTransientModifier(p.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(MokuClasses.id("bandit_draw_movement")));
        assertEquals(fov, v.getFieldOfViewModifier(true, 1));
    }

    // Stages the player, with its progression XP back to 0.
    private static void stage(ServerPlayer p, String stage) {
        // One tick lets the new stage take effect before the XP it produced is read and discarded.
        ProgressionTest.type(p, "stage " + stage);
        server.tick();
        xp(p);
    }

    private static int xp(ServerPlayer p) {
        // Reading also resets the total to 0, so each call returns only what was gained since the
        // previous call.
        var e = ProgressionManager.category(SkillCatalog.selectionCategoryId()).getExperience().orElseThrow();
        int total = e.getTotal(p);
        e.setTotal(p, 0);
        return total;
    }

    private static ItemStack craft(ServerPlayer p, Item item) {
        ItemStack s = new ItemStack(item);
        // Taking the stack from a result slot with empty containers triggers the crafting hooks as
        // a crafted output would.
        new ResultSlot(p, new ResultContainer(), new ResultContainer(), 0).onTake(p, s);
        return s;
    }

    // An iron chestplate trimmed with this material in the sentry pattern, taken from a smithing table.
    private static ItemStack trim(ServerPlayer p, Item material) {
        var m = new SmithingMenu(p);
        // Slots 0, 1 and 2 are template, base and addition; slot 3 then holds the computed result.
        for (int i = 0; i < 3; i++) m.getSlot(i).set(new ItemStack(List.of(SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE, IRON_CHESTPLATE, material).get(i)));
        ItemStack s = m.getSlot(3).getItem();
        // Taking the result runs SmithingMenu.onTake, where SmithingMenuMixin applies the finish.
        m.getSlot(3).onTake(p, s);
        return s;
    }

    // An iron sword with Sharpness and Curse of Binding at these levels (0: none).
    private static ItemStack sword(int sharpness, int binding) {
        return ench(ench(new ItemStack(IRON_SWORD), SHARPNESS, sharpness), BINDING_CURSE, binding);
    }

    private static List<String> mods(ItemStack s) {
        // Keeps only modifiers in the moku_classes namespace, as "attribute path=amount" strings.
        return s.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream().filter(e -> e.modifier().id().getNamespace().equals("moku_classes"))
                .map(e -> e.attribute().unwrapKey().get().identifier().getPath() + "=" + e.modifier().amount()).toList();
    }

    // Tooltip lines after the name.
    private static String tip(ItemStack s, Player p) {
        return String.join("|", s.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream().skip(1).map(l -> l.getString()).toList());
    }
}
