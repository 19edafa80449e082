// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26, Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_122022_(long packed) { // of(long)
        return new BlockPos((int) (packed >> (64 - XZ_BITS)),
                (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS)),
                (int) (packed << XZ_BITS >> (64 - XZ_BITS)));
    }

    public long m_121878_() { // asLong: x in the top 26 bits, then z (26), then y (12)
        long mask = (1L << XZ_BITS) - 1;
        return ((m_123341_() & mask) << (64 - XZ_BITS)) | ((m_123343_() & mask) << Y_BITS)
                | (m_123342_() & ((1L << Y_BITS) - 1));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { // offset
        return dx == 0 && dy == 0 && dz == 0 ? m_7949_()
                : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7494_() { return m_6630_(1); } // above

    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); } // above(n)

    public BlockPos m_7495_() { return m_6625_(1); } // below

    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); } // below(n)

    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); } // north

    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); } // south

    public BlockPos m_122029_() { return m_121945_(Direction.EAST); } // east

    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); } // relative

    public BlockPos m_5484_(Direction d, int n) { // relative(dir, n)
        return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }

    public BlockPos m_7949_() { return this; } // immutable

    /** betweenClosed: every position in the box, x fastest, then y, then z; one reused mutable cursor. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        int w = x1 - x0 + 1, h = y1 - y0 + 1;
        long total = (long) w * h * (z1 - z0 + 1);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;

            @Override
            public boolean hasNext() { return index < total; }

            @Override
            public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                long i = index++;
                return cursor.m_122178_(x0 + (int) (i % w), y0 + (int) (i / w % h), z0 + (int) (i / w / h));
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) { // set
            setXYZ(x, y, z);
            return this;
        }

        @Override
        public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); } // immutable

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }
    }
}
