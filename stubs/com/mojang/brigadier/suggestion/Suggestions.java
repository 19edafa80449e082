// Replacement for Brigadier's Suggestions: the completions offered for one argument.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Plain strings, where Brigadier's list holds Suggestion objects.
 */
public record Suggestions(List<String> getList) {
}
