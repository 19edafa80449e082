// Stand-in for Minecraft's EntityArgument: a player found by name (or @s, the source's own player).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements com.mojang.brigadier.arguments.ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument m_91466_() { return new EntityArgument(); } // player

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { // getPlayer
        String wanted = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only @s and plain player names resolve here; unlike Minecraft, selectors such as @p or
        // @a, and UUIDs, match no player and throw.
        if (wanted.equals("@s")) return source.m_81375_();
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equalsIgnoreCase(wanted)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor()) + reader.readUnquotedString();
        if (name.isEmpty() || name.equals("@")) throw new CommandSyntaxException("Invalid name or UUID", reader);
        return name;
    }
}
