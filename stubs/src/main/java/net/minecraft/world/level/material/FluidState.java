// Stand-in for Minecraft 1.21.1's FluidState.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
