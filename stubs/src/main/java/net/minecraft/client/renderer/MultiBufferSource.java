// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource: nothing is drawn.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
