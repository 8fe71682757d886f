// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private static final Set<String> BUILT_IN = Set.of("minecraft:enchantment/minecraft:fire_aspect",
            "minecraft:damage_type/minecraft:generic", "minecraft:damage_type/minecraft:player_attack", "minecraft:damage_type/minecraft:trident");
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceKey<T>, T> factory;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceKey<T>, T> factory) { this.key = key; this.factory = factory; }

    /**
     * An entry exists only if listed in BUILT_IN or found as a classpath data JSON; factory builds
     * its value on first request.
     */
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> entry) {
        String folder = key.location().getPath();
        boolean present = BUILT_IN.contains(key.location() + "/" + entry.location())
                || Registry.class.getClassLoader().getResource("data/" + entry.location().getNamespace() + "/" + folder + "/" + entry.location().getPath() + ".json") != null;
        if (!present) throw new IllegalStateException("Missing key in " + key + ": " + entry);
        return holders.computeIfAbsent(entry, k -> new Holder.Reference<>(k, factory.apply(k)));
    }
}
