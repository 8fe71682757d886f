package com.example.examplemod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Resource keys for the mod's custom enchantments.
 */
public class ModEnchantments {
    /**
     * These are keys only and touch no registry when created. A lookup finds an enchantment only
     * when the loaded data holds an entry under the same namespace and path, so a path changed
     * here must also change in the data, or lookups come back empty.
     */
    public static final ResourceKey<Enchantment> CONCEALMENT = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "concealment"));

    public static final ResourceKey<Enchantment> ANONYMITY = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "anonymity"));

    public static final ResourceKey<Enchantment> JAGGED_EDGE = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "jagged_edge"));

    public static final ResourceKey<Enchantment> STUNNING = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "stunning"));

    public static final ResourceKey<Enchantment> LIFE_STEAL = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "life_steal"));

    public static final ResourceKey<Enchantment> SHOCKWAVE_IMPACT = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "shockwave_impact"));

    public static final ResourceKey<Enchantment> SOUL_STEALER = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "soul_stealer"));

    public static final ResourceKey<Enchantment> POISON_COATED = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("stuff_and_additions", "poison_coated"));
}
