// Replacement for Brigadier's FloatArgumentType: a float with bounds.
package com.mojang.brigadier.arguments;

public class FloatArgumentType implements ArgumentType<Float> {
}
