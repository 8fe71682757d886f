// Stand-in for Minecraft 1.21.1's RegistryAccess.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess SERVER = new RegistryAccess();
    /**
     * Only the enchantment and damage type registries exist here; asking for any other throws
     * IllegalStateException.
     */
    private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(
            Registries.ENCHANTMENT, new Registry<>(Registries.ENCHANTMENT, key -> new Enchantment()),
            Registries.DAMAGE_TYPE, new Registry<>(Registries.DAMAGE_TYPE, key -> new DamageType(key.location().getNamespace() + "." + key.location().getPath())));

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
