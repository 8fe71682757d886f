// Stand-in for Minecraft 1.21.1's ItemRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** Stand-in only: every stack drawn, in order. */
    public final List<ItemStack> rendered = new ArrayList<>();

    /**
     * Only records the stack in rendered; nothing is drawn, unlike Minecraft's renderer.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) { rendered.add(stack); }
}
