// Replacement for Brigadier's Command: what a command node runs.
package com.mojang.brigadier;

public interface Command<S> {
}
