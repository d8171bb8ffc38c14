// Stand-in for Minecraft's Style (colour as ChatFormatting).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean bold, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(ChatFormatting color) { return new Style(color, bold, clickEvent); }
    public Style withBold(Boolean bold) { return new Style(color, bold, clickEvent); }
    public Style withClickEvent(ClickEvent clickEvent) { return new Style(color, bold, clickEvent); }
}
