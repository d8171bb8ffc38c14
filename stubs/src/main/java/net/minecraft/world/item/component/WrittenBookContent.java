// Stand-in for WrittenBookContent.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.network.chat.*;

/**
 * Title and pages are unfiltered, unlike the game's filterable ones.
 */
public record WrittenBookContent(String title, String author, int generation, List<Component> pages, boolean resolved) {}
