// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FluidState: only whether there is fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
