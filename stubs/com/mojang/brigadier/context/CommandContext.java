// Replacement for Brigadier's CommandContext: the source and parsed arguments.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
