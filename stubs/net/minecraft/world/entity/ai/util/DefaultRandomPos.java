// Stand-in for Minecraft's DefaultRandomPos: random spots for a mob to walk to.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /**
     * getPosAway: a random ground spot within the horizontal range, on the side of the mob facing away
     * from the given point and within the vertical range of the mob; null if ten tries find none.
     */
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) { // getPosAway
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        double base = Math.atan2(away.f_82481_, away.f_82479_);
        RandomSource random = mob.m_217043_();
        for (int i = 0; i < 10; i++) {
            double angle = base + (random.m_188500_() - 0.5) * Math.PI;
            double reach = 1 + random.m_188500_() * (horizontal - 1);
            int x = (int) Math.floor(mob.m_20185_() + Math.cos(angle) * reach);
            int z = (int) Math.floor(mob.m_20189_() + Math.sin(angle) * reach);
            // Height comes from the heightmap alone, while Minecraft also rejects spots the mob
            // cannot path on.
            int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - mob.m_20186_()) <= vertical) return new Vec3(x + 0.5, y, z + 0.5);
        }
        return null;
    }
}
