/*
 * Names the bleed damage type under the mod's namespace and builds damage sources for it from a
 * level's registries.
 */
package com.example.examplemod.registry;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> BLEED = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "bleed"));

    /**
     * The holder is looked up on every call. Both lookups throw if the damage type registry or the
     * bleed entry is absent.
     */
    public static DamageSource bleed(ServerLevel level) {
        return new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(BLEED));
    }
}
