// Replacement for Brigadier's StringArgumentType: a single word.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {
}
