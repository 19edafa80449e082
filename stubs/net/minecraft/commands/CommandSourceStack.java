// Stand-in for Minecraft's CommandSourceStack: the console or a player running a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity; // null for the console
    private final Vec3 position;
    private final Level level;
    private final String name;
    private final int permissionLevel; // 4 for the console and ops
    public final List<Component> feedback = new ArrayList<>(); // every success and failure sent to this source, in order

    public CommandSourceStack(Entity entity, Vec3 position, Level level, String name, int permissionLevel) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public Entity m_81373_() { return entity; } // getEntity

    public ServerLevel m_81372_() { return (ServerLevel) level; } // getLevel

    public MinecraftServer m_81377_() { return level.m_7654_(); } // getServer

    public Vec3 m_81371_() { return position; } // getPosition

    public String m_81368_() { return name; } // getTextName

    /**
     * broadcastToOps is ignored here; Minecraft may also relay the message to operators and skips
     * sources that are silent or refuse success output.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
        send(message.get());
    }

    public void m_81352_(Component message) { // sendFailure
        send(message);
    }

    /**
     * Messages are recorded and printed here instead of being sent to the source's chat or
     * console.
     */
    private void send(Component message) {
        feedback.add(message);
        System.out.println("[cmd] " + message.getString());
    }
}
