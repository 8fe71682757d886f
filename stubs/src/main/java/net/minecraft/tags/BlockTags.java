// Stand-in for Minecraft 1.21.1's BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> FIRE = TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("block")), ResourceLocation.withDefaultNamespace("fire"));
}
