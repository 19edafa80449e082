package com.syberia.dim;

import com.syberia.TestGame;
import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

class ScratchProbe {
    @Test
    void probe() {
        TestGame g = new TestGame(7L);
        for (String id : new String[]{"dream","hollow","memory","flower_rooms","hub"}) {
            ServerLevel l = g.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", id)));
            Map<String,Integer> counts = new TreeMap<>();
            long t0 = System.currentTimeMillis();
            for (int cx = -2; cx <= 2; cx++) for (int cz = -2; cz <= 2; cz++) {
                ChunkAccess c = l.m_6325_(cx, cz);
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = l.m_141937_(); y < l.m_141937_() + l.m_141928_(); y++)
                    counts.merge(c.localState(x, y, z).toString(), 1, Integer::sum);
            }
            StringBuilder hs = new StringBuilder();
            for (int x = -40; x <= 40; x += 8) hs.append(l.m_6924_(Heightmap.Types.WORLD_SURFACE, x, 5)).append(' ');
            System.out.println("PROBE " + id + " ms=" + (System.currentTimeMillis()-t0) + " h=" + hs + " " + counts);
        }
    }
}
