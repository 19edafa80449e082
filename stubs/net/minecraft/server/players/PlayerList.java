// Stand-in for Minecraft's PlayerList: the players on the server and which of them are operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers

    public ServerPlayer m_11255_(String name) { // getPlayerByName
        for (ServerPlayer p : players) if (p.m_7755_().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Respawns a player (after death unless keepEverything): the old one leaves its level, a new one with the same id
     * is made at its respawn point (else the world spawn), restored from the old, and Clone then PlayerRespawnEvent posted.
     */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) { // respawn
        MinecraftServer server = old.f_8924_;
        old.m_284548_().removePlayer(old);
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        BlockPos pos = old.m_8961_();
        ServerLevel level = pos == null ? null : server.m_129880_(old.m_8963_());
        if (level == null) {
            level = server.m_129783_();
            pos = server.spawnPos();
        }
        ServerPlayer player = new ServerPlayer(server, level, old.m_6302_());
        player.m_20084_(old.m_20148_());
        player.m_9015_(old, keepEverything);
        player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, old.m_8962_(), 0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        players.set(players.indexOf(old), player);
        level.addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /**
     * Ops are a plain UUID set in this stub; the game checks a saved ops list with permission
     * levels.
     */
    public boolean isOp(ServerPlayer player) { return ops.contains(player.m_20148_()); }

    public void op(ServerPlayer player) { ops.add(player.m_20148_()); }
}
