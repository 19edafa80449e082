// Replacement for Brigadier's ArgumentType: parses one argument.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
