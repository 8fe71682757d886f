// Stand-in for Minecraft 1.21.1's VoxelShape.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
