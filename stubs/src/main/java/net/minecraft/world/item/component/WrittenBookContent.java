// Stand-in for Minecraft's WrittenBookContent: a signed book.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;

public record WrittenBookContent(String title, String author, int generation, List<Component> pages, boolean resolved) {}
