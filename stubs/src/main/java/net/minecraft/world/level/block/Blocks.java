// Stand-in for Minecraft 1.21.1's Blocks.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public final class Blocks {
    /** Stand-in only: blocks by id, for the flat layers of the dimension files. */
    public static final Map<String, Block> BY_ID = new HashMap<>();
    public static final Block AIR = register("air", false, false, false);
    public static final Block STONE = register("stone", true, false, true);
    public static final Block BEDROCK = register("bedrock", true, false, true);
    public static final Block LAVA = register("lava", false, true, false);
    public static final Block FIRE = register("fire", false, false, false, BlockTags.FIRE);
    public static final Block POWDER_SNOW = register("powder_snow", false, false, false);
    public static final Block MAGMA_BLOCK = register("magma_block", true, false, true);
    /**
     * Campfires carry no tags here, though the game's campfires tag holds both.
     */
    public static final Block CAMPFIRE = register("campfire", true, false, false);
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", true, false, false);
    public static final Block CACTUS = register("cactus", true, false, false);
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", true, false, false);

    @SafeVarargs
    private static Block register(String id, boolean collision, boolean fluid, boolean sturdy, TagKey<Block>... tags) {
        Block block = new Block(collision, fluid, sturdy, Set.of(tags));
        BY_ID.put("minecraft:" + id, block);
        return block;
    }
}
