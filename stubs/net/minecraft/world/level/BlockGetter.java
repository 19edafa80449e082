// Stand-in for Minecraft's BlockGetter: read access to block states and block entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity

    BlockState m_8055_(BlockPos pos); // getBlockState

    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); } // getFluidState

    /** clip: walks the ray block by block and stops at the first block the context says stops it. */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 a = ctx.m_45702_(), b = ctx.m_45693_();
        double dx = b.f_82479_ - a.f_82479_, dy = b.f_82480_ - a.f_82480_, dz = b.f_82481_ - a.f_82481_;
        int x = (int) Math.floor(a.f_82479_), y = (int) Math.floor(a.f_82480_), z = (int) Math.floor(a.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.f_82479_ : a.f_82479_ - x) / Math.abs(dx);
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.f_82480_ : a.f_82480_ - y) / Math.abs(dy);
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.f_82481_ : a.f_82481_ - z) / Math.abs(dz);
        double ddx = sx == 0 ? 0 : 1 / Math.abs(dx), ddy = sy == 0 ? 0 : 1 / Math.abs(dy), ddz = sz == 0 ? 0 : 1 / Math.abs(dz);
        Direction face = nearest(-dx, -dy, -dz);
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (ctx.stops(m_8055_(pos))) {
                // The hit point is where the ray enters the block's cell, and the face is that
                // cell's entry side; vanilla finds both on the block's actual shape, so slabs,
                // stairs and the like are hit differently.
                return new BlockHitResult(new Vec3(a.f_82479_ + dx * t, a.f_82480_ + dy * t, a.f_82481_ + dz * t), face, pos, false);
            }
            if (tx <= ty && tx <= tz) { t = tx; tx += ddx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; ty += ddy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; tz += ddz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.m_82426_(b, nearest(dx, dy, dz), new BlockPos((int) Math.floor(b.f_82479_), (int) Math.floor(b.f_82480_), (int) Math.floor(b.f_82481_)));
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
