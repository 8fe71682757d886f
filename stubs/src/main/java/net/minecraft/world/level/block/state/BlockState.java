// Stand-in for Minecraft 1.21.1's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block getBlock) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean is(TagKey<Block> tag) { return getBlock.is(tag); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return new VoxelShape(!getBlock.hasCollision()); }
    public FluidState getFluidState() { return new FluidState(!getBlock.isFluid()); }
    /**
     * This gives the same answer for every face, where the game checks each face's shape.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return getBlock.isSturdy(); }
}
