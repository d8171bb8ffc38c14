// Stand-in for Minecraft's SharedSuggestionProvider (no client here asks for completions).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /**
     * Gives null; Minecraft returns the matching suggestions.
     */
    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) { return null; }
}
