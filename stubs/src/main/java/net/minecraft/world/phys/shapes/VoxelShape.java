// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape: only whether it is empty.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
