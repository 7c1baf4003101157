// Stand-in for Minecraft's BlockPos, written for this mod's tests and example; not the host's code.
package net.minecraft.core;

public class BlockPos {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_7949_() {
        return new BlockPos(x, y, z);
    }

    /** 26 bits of x, 26 of z, 12 of y, as two's complement fields. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static BlockPos m_122022_(long packed) {
        int px = (int) (packed << 0 >> 38);
        int pz = (int) (packed << 26 >> 38);
        int py = (int) (packed << 52 >> 52);
        return new BlockPos(px, py, pz);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints bare numbers as BlockPos{1, 2, 3}, unlike Minecraft's Vec3i, which labels each
        // one as x=, y=, z=.
        return "BlockPos{" + x + ", " + y + ", " + z + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
