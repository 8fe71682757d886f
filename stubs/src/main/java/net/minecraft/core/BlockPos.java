// Stand-in for Minecraft 1.21.1's BlockPos.
package net.minecraft.core;

/**
 * As a record with no mutable subclass, immutable can always return this; the real method must
 * copy a MutableBlockPos so the result cannot change later.
 */
public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos immutable() { return this; }
}
