// Stand-in for Minecraft's PlayerList: the players on the server and which of them are operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers

    public ServerPlayer m_11255_(String name) { // getPlayerByName
        for (ServerPlayer p : players) if (p.m_7755_().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public boolean isOp(ServerPlayer player) { return ops.contains(player.m_20148_()); }

    public void op(ServerPlayer player) { ops.add(player.m_20148_()); }
}
