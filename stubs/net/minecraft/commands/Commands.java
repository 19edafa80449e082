// Stand-in for Minecraft's Commands: literal/argument builders.
package net.minecraft.commands;

public class Commands {
}
