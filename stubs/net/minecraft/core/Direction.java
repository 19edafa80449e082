// Stand-in for Minecraft's Direction: the six facings.
package net.minecraft.core;

public enum Direction {
    ;
}
