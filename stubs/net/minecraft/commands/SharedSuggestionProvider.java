// Stand-in for Minecraft's SharedSuggestionProvider: filters completions by what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> options, SuggestionsBuilder builder) { // suggest
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String option : options) {
            // Only prefixes of the whole option match here; Minecraft also matches the typed text
            // right after any underscore.
            if (option.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(option);
        }
        return builder.buildFuture();
    }
}
