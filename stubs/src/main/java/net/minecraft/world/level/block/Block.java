// Stand-in for Minecraft 1.21.1's Block.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Takes fixed flags and tags; the real block draws its behaviour from its properties, reads tags
 * through its registry holder so data packs can change them, and tests sturdiness per face.
 */
public class Block {
    final boolean collision;
    final boolean fluid;
    final boolean sturdy;
    final Set<TagKey<Block>> tags;
    /**
     * Exactly one state per block here, with no properties to vary it.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean collision, boolean fluid, boolean sturdy, Set<TagKey<Block>> tags) { this.collision = collision; this.fluid = fluid; this.sturdy = sturdy; this.tags = tags; }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean hasCollision() { return collision; }
    public boolean isFluid() { return fluid; }
    public boolean isSturdy() { return sturdy; }
    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }
}
