/*
 * Holds one ResourceKey per enchantment in the enchantment registry, each under the mod's
 * namespace with the path written beside it. A key only names an entry, so code that uses these
 * keys has to look the enchantment up through a registry at run time.
 */
package com.example.examplemod.registry;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Resource keys for the mod's custom enchantments.
 */
public class ModEnchantments {
    /**
     * Each path string is the entry's id under the mod namespace. Changing a path changes which
     * registry entry the key refers to, while the field name stays the same.
     */
    public static final ResourceKey<Enchantment> CONCEALMENT = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "concealment"));

    public static final ResourceKey<Enchantment> ANONYMITY = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "anonymity"));

    public static final ResourceKey<Enchantment> JAGGED_EDGE = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "jagged_edge"));

    public static final ResourceKey<Enchantment> STUNNING = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "stunning"));

    public static final ResourceKey<Enchantment> LIFE_STEAL = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "life_steal"));

    public static final ResourceKey<Enchantment> SHOCKWAVE_IMPACT = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "shockwave_impact"));

    /**
     * Two keys with the same path would name the same entry. The eight paths here are all
     * different.
     */
    public static final ResourceKey<Enchantment> SOUL_STEALER = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "soul_stealer"));

    public static final ResourceKey<Enchantment> POISON_COATED = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "poison_coated"));
}
