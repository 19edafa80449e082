// Stand-in for Minecraft's CommandSourceStack: the console or a player running a command.
package net.minecraft.commands;

public class CommandSourceStack implements SharedSuggestionProvider {
}
