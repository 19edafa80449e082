// Stand-in for Minecraft's ClientLevel: the client's view of a server level (same blocks; its entities join it as the client sees them).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ClientLevel extends net.minecraft.world.level.Level {
    /** The integrated server's level this one shows. */
    public final ServerLevel server;
    private final Set<Entity> seen = new LinkedHashSet<>();

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), server.m_6042_(), server.m_7654_().m_129910_(), true);
        this.server = server;
    }

    /** The blocks are the server level's. */
    @Override
    public ChunkAccess chunk(int cx, int cz, boolean full) { return server.chunk(cx, cz, full); }

    /** Server entities the client has not seen yet join this level (EntityJoinLevelEvent); removed ones leave. */
    public void syncEntities() {
        for (Entity e : new ArrayList<>(server.entities)) {
            if (!e.m_213877_() && seen.add(e)) MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this));
        }
        seen.removeIf(e -> e.m_213877_() || e.m_9236_() != server);
    }

    public Iterable<Entity> m_104735_() { return List.copyOf(seen); } // entitiesForRendering
}
