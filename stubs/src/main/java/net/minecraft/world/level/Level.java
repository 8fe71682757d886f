// Stand-in for Minecraft 1.21.1's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int height;
    private final List<BlockState> layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private final BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    /** Stand-in only: every sound played in this level. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, int minBuildHeight, int height, List<BlockState> layers) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
        this.layers = layers;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return RegistryAccess.SERVER; }
    public MinecraftServer getServer() { return null; }
    public long getGameTime() { return gameTime; }
    public int getMinBuildHeight() { return minBuildHeight; }
    public int getMaxBuildHeight() { return minBuildHeight + height; }
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        int layer = pos.getY() - minBuildHeight;
        if (state != null) return state;
        // Outside the build height this gives plain air, where the game returns void air.
        return layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR.defaultBlockState();
    }

    /**
     * This always stores the state and returns true with no block updates, where the game refuses
     * positions outside the build height and reports whether anything changed.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); return true; }

    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every call rescans the column, counting any colliding
        // or fluid block as the top.
        for (int y = getMaxBuildHeight() - 1; y >= minBuildHeight; y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (state.getBlock().hasCollision() || state.getBlock().isFluid()) return y + 1;
        }
        return minBuildHeight;
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        // The entity's position is tested against the box, where the game tests whether the
        // entity's bounding box intersects it.
        return entities.stream().filter(entity -> entity != except && area.contains(entity.position()) && filter.test(entity)).toList();
    }
    public List<Player> players() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }
    public Player getPlayerByUUID(UUID id) { return players().stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
}
