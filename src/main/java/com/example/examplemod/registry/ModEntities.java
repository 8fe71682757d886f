/*
 * Registers the mod's entity types through a deferred register, at present the thrown anchor with
 * a 4-chunk client tracking range and position updates every 10 ticks. register must be given the
 * mod event bus, or the entries are never created.
 */
package com.example.examplemod.registry;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.AnchorProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    /**
     * Entries are queued here and are only created when the entity type registry is filled, so the
     * holders can't be resolved before then.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, ExampleMod.MODID);

    /** The thrown anchor. */
    public static final DeferredHolder<EntityType<?>, EntityType<AnchorProjectile>> ANCHOR_PROJECTILE =
            ENTITY_TYPES.register("anchor_projectile", () -> EntityType.Builder
                    .<AnchorProjectile>of(AnchorProjectile::new, MobCategory.MISC)
                    // Small, roughly cube-shaped hitbox for an anchor item.
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build("stuff_and_additions:anchor_projectile"));

    private ModEntities() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
