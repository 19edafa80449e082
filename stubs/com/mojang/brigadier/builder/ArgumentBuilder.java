// Replacement for Brigadier's ArgumentBuilder: then/requires/executes.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
}
