/*
 * Client-only half of the mod, loaded only on the client side. Its constructor subscribes one
 * listener to the mod bus; when entity renderers are registered, that listener binds the anchor
 * projectile to its renderer and adds a "filled" item property to the soul cage.
 */
package com.example.examplemod;

import com.example.examplemod.client.renderer.AnchorProjectileRenderer;
import com.example.examplemod.registry.ModEntities;
import com.example.examplemod.util.SoulCageManager;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(value = ExampleMod.MODID, dist = Dist.CLIENT)
public class ExampleModClient {
    /**
     * Namespaced with the mod id; item model overrides refer to this id to pick the filled
     * variant.
     */
    private static final ResourceLocation SOUL_CAGE_FILLED_PROPERTY = ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "filled");

    public ExampleModClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(this::registerEntityRenderers);
        ExampleMod.LOGGER.info("Stuff and Additions client loaded!");
    }

    /**
     * Runs when the renderer registration event fires, after items and entity types are
     * registered, so the get() calls on the holders are valid here.
     */
    private void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ANCHOR_PROJECTILE.get(), AnchorProjectileRenderer::new);
        // Soul cage model switches to its filled variant while it holds a soul
        ItemProperties.register(
                ExampleMod.SOUL_CAGE.get(),
                SOUL_CAGE_FILLED_PROPERTY,
                (stack, level, entity, seed) -> SoulCageManager.hasTrappedSoul(stack) ? 1.0F : 0.0F
        );
    }
}
