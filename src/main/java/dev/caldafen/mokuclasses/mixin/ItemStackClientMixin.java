/*
 * Appends client-only tooltip lines about Artisan finishes and Warlock curse bonuses, using the
 * local player's ranks from MokuClassesClient. Each section shows a one-line Shift hint until
 * either Shift key is held, then lists its detailed lines instead. The Artisan section previews
 * the finish descriptions at ranks 4, 8 and 11 from ArtificerPassives. The Warlock section lists
 * only the bonuses that the player's rank and the stack's curses unlock, checked through
 * MysticPassives.
 */
package dev.caldafen.mokuclasses.mixin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.caldafen.mokuclasses.ArtificerPassives;
import dev.caldafen.mokuclasses.MokuClassesClient;
import dev.caldafen.mokuclasses.MysticPassives;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
abstract class ItemStackClientMixin {
    @Inject(method = "addDetailsToTooltip", at = @At("TAIL"))
    private void mokuClasses$addArtisanMaterialPreview(Item.TooltipContext context, TooltipDisplay display,
            Player player, TooltipFlag flag, Consumer<Component> builder, CallbackInfo callback) {
        ItemStack stack = (ItemStack)(Object)this;
        String finish = ArtificerPassives.finishName(stack);
        // The Artisan section needs both a finish name on the stack and an Artisan rank above
        // zero; an empty finish name means the stack has no finish.
        boolean hasArtisan = !finish.isEmpty() && MokuClassesClient.artisanRank() > 0;
        // Shift is read once, so both sections agree on the Shift state within one tooltip build.
        boolean shiftHeld = shiftDown();

        // Detailed lines stay behind Shift to keep tooltips compact.
        if (hasArtisan) {
            if (!shiftHeld) {
                builder.accept(Component.literal("Hold Shift for Artisan finish details")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                // title is only reached with a non-empty finish, which its charAt(0) call
                // requires.
                builder.accept(Component.literal("Artisan finish — " + title(finish))
                        .withStyle(ChatFormatting.DARK_AQUA));
                // All three tiers are previewed whatever the player's own Artisan rank is.
                addTier(builder, "Finish I", ArtificerPassives.finishDescriptionLines(finish, 4));
                addTier(builder, "Finish II", ArtificerPassives.finishDescriptionLines(finish, 8));
                addTier(builder, "Signature", ArtificerPassives.finishDescriptionLines(finish, 11));
            }
        }

        int warlock = MokuClassesClient.warlockRank();
        if (warlock > 0 && MysticPassives.isCursed(stack)) {
            if (!shiftHeld) {
                builder.accept(Component.literal("Hold Shift for Warlock curse details")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                builder.accept(Component.literal("Warlock covenant")
                        .withStyle(ChatFormatting.DARK_PURPLE));
                // Rank 4 unlocks the first bonus for each curse and rank 10 the second; a stack
                // with both curses shows every line its rank allows.
                if (warlock >= 4 && MysticPassives.hasVanishing(stack)) {
                    builder.accept(Component.literal("Vanishing: +5% held-weapon damage")
                            .withStyle(ChatFormatting.GRAY));
                }
                if (warlock >= 4 && MysticPassives.hasBinding(stack)) {
                    builder.accept(Component.literal("Binding armour: 5% protection per piece")
                            .withStyle(ChatFormatting.GRAY));
                }
                if (warlock >= 10 && MysticPassives.hasVanishing(stack)) {
                    builder.accept(Component.literal("Weapon kills release a soul burst")
                            .withStyle(ChatFormatting.GRAY));
                }
                if (warlock >= 10 && MysticPassives.hasBinding(stack)) {
                    builder.accept(Component.literal("Every third weapon hit binds its target")
                            .withStyle(ChatFormatting.GRAY));
                }
                // This warning follows the bonus lines in every Shift view.
                builder.accept(Component.literal("The vanilla curse penalty remains active")
                        .withStyle(ChatFormatting.RED));
            }
        }
    }

    /**
     * Prints the tier label only before the first line and indents the rest; an empty list prints
     * nothing, not even the label.
     */
    private static void addTier(Consumer<Component> builder, String tier, List<String> lines) {
        for (int index = 0; index < lines.size(); index++) {
            String prefix = index == 0 ? tier + ": " : "  ";
            builder.accept(Component.literal(prefix + lines.get(index))
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Capitalises the first character; an empty string makes charAt(0) throw, so callers must pass
     * a non-empty value.
     */
    private static String title(String value) {
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Polls the live key state of the game window, so the result reflects the moment the tooltip
     * is built.
     */
    private static boolean shiftDown() {
        Window window = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(window, InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(window, InputConstants.KEY_RSHIFT);
    }
}
