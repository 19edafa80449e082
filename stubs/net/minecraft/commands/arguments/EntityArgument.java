// Stand-in for Minecraft's EntityArgument: a player found by name.
package net.minecraft.commands.arguments;

public class EntityArgument implements com.mojang.brigadier.arguments.ArgumentType<String> {
}
