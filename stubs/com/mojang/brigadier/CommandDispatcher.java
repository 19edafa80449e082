// Replacement for Brigadier's CommandDispatcher: the command tree, parsing and running typed lines.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
