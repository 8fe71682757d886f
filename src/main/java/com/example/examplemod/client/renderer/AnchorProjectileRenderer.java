/*
 * Draws each thrown anchor as its weapon item stack, using the item renderer in the ground display
 * context. The item renderer is taken once from the provider context when the renderer is built.
 * Each frame draws the item inside its own push and pop, so the shared pose stack is left as it
 * was found, and then the base entity render runs.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.entity.AnchorProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the thrown anchor as the item it was thrown from, so both anchors need no model of their
 * own.
 */
public class AnchorProjectileRenderer extends EntityRenderer<AnchorProjectile> {
    private final ItemRenderer itemRenderer;

    public AnchorProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(AnchorProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The entity id is passed as the model seed, so any randomness in the item model stays the
        // same for one projectile from frame to frame.
        itemRenderer.renderStatic(entity.getWeaponItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY,
                poseStack, bufferSource, entity.level(), entity.getId());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(AnchorProjectile entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
