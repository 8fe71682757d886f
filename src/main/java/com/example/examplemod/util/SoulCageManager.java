/*
 * Traps players' souls in Soul Cage items and moves those players between a dedicated cage
 * dimension and the world. State lives in three places: the cage item's custom data holds the
 * bound player's UUID and name, each player's persistent data holds a trapped flag, and
 * SoulCageSavedData holds releases queued for players who are offline or dead. Capture on death
 * sets the flag and drops a filled cage, and the move into the cage happens when the player is
 * next ready on respawn or login; a command can trap a player at once. Releases teleport the
 * player to a safe spot near the requested position, or are queued and applied later by
 * handlePlayerReady.
 */
package com.example.examplemod.util;

import com.example.examplemod.ExampleMod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class SoulCageManager {
    /**
     * The cage dimension. server.getLevel returns null when it isn't loaded, and capturePlayer,
     * trapPlayerByCommand and keepPlayerInCage check for that before acting.
     */
    public static final ResourceKey<Level> SOUL_CAGE_LEVEL = ResourceKey.create(
            Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "soul_cage")
    );

    /**
     * Boolean flag kept in the player's persistent data. It is removed, not set to false, when the
     * player is freed.
     */
    private static final String TRAPPED_PLAYER_TAG = "stuff_and_additions.trapped_in_soul_cage";
    /**
     * Item custom data keys. The UUID alone decides whether a cage is filled; the name is only
     * used for display.
     */
    private static final String SOUL_UUID_TAG = "stuff_and_additions.soul_cage_player_uuid";
    private static final String SOUL_NAME_TAG = "stuff_and_additions.soul_cage_player_name";

    /**
     * Arrival point in the cage dimension, centred on block (0, 3, 0).
     */
    private static final Vec3 CAGE_DIMENSION_POSITION = new Vec3(0.5D, 3.0D, 0.5D);
    /**
     * Search shells reach 16 blocks out horizontally, so up to 33 by 33 columns are tried.
     */
    private static final int SAFE_SEARCH_RADIUS = 16;
    /**
     * Each column is probed up to 24 blocks above and below the start height, 49 heights in all.
     */
    private static final int SAFE_VERTICAL_RANGE = 24;

    private SoulCageManager() {
    }

    /**
     * Stacks that are not soul cages never count as filled, even if they carry the same UUID tag.
     */
    public static boolean hasTrappedSoul(ItemStack stack) {
        if (!stack.is(ExampleMod.SOUL_CAGE.get())) {
            return false;
        }

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return customData.copyTag().hasUUID(SOUL_UUID_TAG);
    }

    /**
     * Returns null when no UUID is stored. Unlike hasTrappedSoul, it does not check the item type.
     */
    public static UUID getTrappedPlayerId(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        if (!tag.hasUUID(SOUL_UUID_TAG)) {
            return null;
        }

        return tag.getUUID(SOUL_UUID_TAG);
    }

    /**
     * Returns an empty string, not null, when no name is stored.
     */
    public static String getTrappedPlayerName(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        if (!tag.contains(SOUL_NAME_TAG)) {
            return "";
        }

        return tag.getString(SOUL_NAME_TAG);
    }

    /**
     * A missing tag reads as false, so a player with no flag is not trapped.
     */
    public static boolean isPlayerTrapped(ServerPlayer player) {
        return player.getPersistentData().getBoolean(TRAPPED_PLAYER_TAG);
    }

    /**
     * Carries the flag to a new player instance. A false value removes the tag from the
     * replacement.
     */
    public static void copyTrappedState(ServerPlayer original, ServerPlayer replacement) {
        setPlayerTrapped(replacement, isPlayerTrapped(original));
    }

    /**
     * Refuses when the player is already trapped or the cage is already filled. It checks that the
     * cage dimension exists before changing anything, so a false result leaves the player and the
     * cage untouched. The player is not moved here; the flag makes handlePlayerReady send them
     * into the cage on respawn.
     */
    public static boolean capturePlayer(ServerPlayer player, ItemStack emptyCage, ServerLevel deathLevel, Vec3 deathPosition) {
        if (isPlayerTrapped(player) || hasTrappedSoul(emptyCage)) {
            return false;
        }

        MinecraftServer server = player.getServer();
        if (server == null) {
            return false;
        }

        if (server.getLevel(SOUL_CAGE_LEVEL) == null) {
            ExampleMod.LOGGER.error("Could not bind {} because the Soul Cage dimension is missing.", player.getGameProfile().getName());
            return false;
        }

        // One filled copy is made; the passed stack is not changed here.
        ItemStack filledCage = createFilledCage(emptyCage, player);
        // Clears any queued release so an old one can't free the player on the next respawn or
        // login.
        SoulCageSavedData.get(server).remove(player.getUUID());
        setPlayerTrapped(player, true);

        // The filled cage drops 0.25 blocks above the death position in the death level, with the
        // default pickup delay.
        ItemEntity cageEntity = new ItemEntity(
                deathLevel,
                deathPosition.x,
                deathPosition.y + 0.25D,
                deathPosition.z,
                filledCage
        );
        cageEntity.setDefaultPickUpDelay();
        deathLevel.addFreshEntity(cageEntity);

        player.sendSystemMessage(Component.translatable("message.stuff_and_additions.soul_cage.bound"));
        return true;
    }

    /**
     * Unlike capture, this moves the player at once, and it refuses players who are dead or dying.
     */
    public static boolean trapPlayerByCommand(ServerPlayer player) {
        if (isPlayerTrapped(player) || player.isDeadOrDying()) {
            return false;
        }

        MinecraftServer server = player.getServer();
        if (server == null) {
            return false;
        }

        ServerLevel cageLevel = server.getLevel(SOUL_CAGE_LEVEL);
        if (cageLevel == null) {
            ExampleMod.LOGGER.error("Could not trap {} because the Soul Cage dimension is missing.", player.getGameProfile().getName());
            return false;
        }

        // Same order as capture: drop any queued release, set the flag, then heal the player and
        // teleport them to the arrival point.
        SoulCageSavedData.get(server).remove(player.getUUID());
        setPlayerTrapped(player, true);
        preparePlayerForTeleport(player);
        player.teleportTo(
                cageLevel,
                CAGE_DIMENSION_POSITION.x,
                CAGE_DIMENSION_POSITION.y,
                CAGE_DIMENSION_POSITION.z,
                player.getYRot(),
                player.getXRot()
        );
        player.sendSystemMessage(Component.translatable("message.stuff_and_additions.soul_cage.bound"));
        SoulCageSounds.playTrapped(server);
        return true;
    }

    public static boolean releasePlayerByCommand(ServerPlayer player, ServerLevel requestedLevel, Vec3 requestedPosition) {
        // Standing in the cage dimension counts as trapped even when the flag is missing, so such
        // a player can still be freed.
        boolean trapped = isPlayerTrapped(player) || player.level().dimension().equals(SOUL_CAGE_LEVEL);
        if (!trapped) {
            return false;
        }

        MinecraftServer server = player.getServer();
        if (server == null) {
            return false;
        }

        // A dead or dying player is not teleported. Instead the release is queued and the flag
        // cleared, and handlePlayerReady applies the release on respawn. The sound plays in both
        // branches.
        if (player.isDeadOrDying()) {
            SoulCageSavedData.get(server).put(player.getUUID(), requestedLevel.dimension(), requestedPosition);
            setPlayerTrapped(player, false);
        } else {
            releasePlayer(player, requestedLevel, requestedPosition);
        }

        SoulCageSounds.playReleased(server);
        return true;
    }

    public static void handlePlayerRespawn(ServerPlayer player) {
        handlePlayerReady(player);
    }

    public static void handlePlayerLogin(ServerPlayer player) {
        handlePlayerReady(player);
    }

    /**
     * A queued release wins over the trapped flag. remove consumes it so it runs once, clears the
     * flag, and teleports the player, falling back to the overworld when the stored dimension
     * isn't loaded. Only when nothing is queued does a set flag send the player back into the
     * cage.
     */
    private static void handlePlayerReady(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        SoulCageSavedData.PendingRelease pendingRelease = SoulCageSavedData.get(server).remove(player.getUUID());
        if (pendingRelease != null) {
            setPlayerTrapped(player, false);
            ServerLevel releaseLevel = server.getLevel(pendingRelease.dimension());
            if (releaseLevel == null) {
                releaseLevel = server.overworld();
            }
            teleportReleasedPlayer(player, releaseLevel, pendingRelease.position());
            return;
        }

        if (isPlayerTrapped(player)) {
            keepPlayerInCage(player);
        }
    }

    /**
     * Does nothing when there is no server or no cage dimension. Otherwise it heals the player and
     * places them at the arrival point, keeping their facing.
     */
    public static void keepPlayerInCage(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        ServerLevel cageLevel = server.getLevel(SOUL_CAGE_LEVEL);
        if (cageLevel == null) {
            return;
        }

        preparePlayerForTeleport(player);
        player.teleportTo(
                cageLevel,
                CAGE_DIMENSION_POSITION.x,
                CAGE_DIMENSION_POSITION.y,
                CAGE_DIMENSION_POSITION.z,
                player.getYRot(),
                player.getXRot()
        );
    }

    /**
     * An offline player gets a queued release at the destruction point, which is applied on their
     * next login. An online player who is no longer flagged is left alone. A dead one gets a
     * queued release with the flag cleared, and a living one is released at once.
     */
    public static void releaseFromDestroyedCage(ItemStack cage, ServerLevel destructionLevel, Vec3 destructionPosition) {
        UUID playerId = getTrappedPlayerId(cage);
        if (playerId == null) {
            return;
        }

        MinecraftServer server = destructionLevel.getServer();
        ServerPlayer player = server.getPlayerList().getPlayer(playerId);
        if (player == null) {
            SoulCageSavedData.get(server).put(playerId, destructionLevel.dimension(), destructionPosition);
            return;
        }

        if (!isPlayerTrapped(player)) {
            return;
        }

        if (player.isDeadOrDying()) {
            SoulCageSavedData.get(server).put(playerId, destructionLevel.dimension(), destructionPosition);
            setPlayerTrapped(player, false);
            return;
        }

        releasePlayer(player, destructionLevel, destructionPosition);
    }

    /**
     * copyWithCount(1) means a stack of several empty cages yields a single filled one. The update
     * adds the UUID and name to any existing custom data.
     */
    private static ItemStack createFilledCage(ItemStack emptyCage, ServerPlayer player) {
        ItemStack filledCage = emptyCage.copyWithCount(1);
        CustomData.update(DataComponents.CUSTOM_DATA, filledCage, tag -> {
            tag.putUUID(SOUL_UUID_TAG, player.getUUID());
            tag.putString(SOUL_NAME_TAG, player.getGameProfile().getName());
        });
        return filledCage;
    }

    /**
     * Clears any queued release first so a later login doesn't teleport the player a second time.
     */
    private static void releasePlayer(ServerPlayer player, ServerLevel requestedLevel, Vec3 requestedPosition) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        SoulCageSavedData.get(server).remove(player.getUUID());
        setPlayerTrapped(player, false);
        teleportReleasedPlayer(player, requestedLevel, requestedPosition);
    }

    private static void teleportReleasedPlayer(ServerPlayer player, ServerLevel requestedLevel, Vec3 requestedPosition) {
        // A release requested inside the cage dimension, at once or queued, goes to the overworld
        // instead, keeping the requested coordinates.
        ServerLevel releaseLevel = requestedLevel.dimension().equals(SOUL_CAGE_LEVEL)
                ? requestedLevel.getServer().overworld()
                : requestedLevel;
        Vec3 safePosition = findSafePosition(releaseLevel, requestedPosition);
        preparePlayerForTeleport(player);
        player.teleportTo(
                releaseLevel,
                safePosition.x,
                safePosition.y,
                safePosition.z,
                player.getYRot(),
                player.getXRot()
        );
        player.sendSystemMessage(Component.translatable("message.stuff_and_additions.soul_cage.released"));
    }

    private static void setPlayerTrapped(ServerPlayer player, boolean trapped) {
        if (trapped) {
            player.getPersistentData().putBoolean(TRAPPED_PLAYER_TAG, true);
        } else {
            player.getPersistentData().remove(TRAPPED_PLAYER_TAG);
        }
    }

    /**
     * Gives a full heal, puts out fire, zeroes fall distance and velocity, and sets the post-hit
     * invulnerability timer to 60 ticks, so the state carried over from before the teleport
     * doesn't hurt the player on arrival.
     */
    private static void preparePlayerForTeleport(ServerPlayer player) {
        player.setHealth(player.getMaxHealth());
        player.clearFire();
        player.fallDistance = 0.0F;
        player.setDeltaMovement(Vec3.ZERO);
        player.invulnerableTime = 60;
    }

    /**
     * Tries three origins in order: the requested block with y clamped into the buildable range,
     * then the surface of the requested column, then the world spawn. If even the spawn search
     * fails, it returns the block above spawn without checking it. The clamp bounds match isSafe's
     * limits; with a build range of -64 to 320, a requested y of -100 becomes -63. The result is
     * the block centre in x and z, at feet height.
     */
    private static Vec3 findSafePosition(ServerLevel level, Vec3 requestedPosition) {
        int requestedX = Mth.floor(requestedPosition.x);
        int requestedZ = Mth.floor(requestedPosition.z);
        int requestedY = Mth.clamp(Mth.floor(requestedPosition.y), level.getMinBuildHeight() + 1, level.getMaxBuildHeight() - 2);

        BlockPos safe = searchAround(level, new BlockPos(requestedX, requestedY, requestedZ));
        if (safe == null) {
            // This heightmap gives the height just above the topmost motion-blocking block that
            // isn't leaves, so the second search starts on the ground rather than in a tree
            // canopy.
            int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, requestedX, requestedZ);
            safe = searchAround(level, new BlockPos(
                    requestedX,
                    Mth.clamp(surfaceY, level.getMinBuildHeight() + 1, level.getMaxBuildHeight() - 2),
                    requestedZ
            ));
        }

        if (safe == null) {
            BlockPos spawn = level.getSharedSpawnPos();
            safe = searchAround(level, spawn);
            if (safe == null) {
                safe = spawn.above();
            }
        }

        return new Vec3(safe.getX() + 0.5D, safe.getY(), safe.getZ() + 0.5D);
    }

    /**
     * Scans square shells of growing radius: radius 0 is the origin column, radius 1 its 8
     * neighbours, radius 2 the next 16, and so on; the continue skips interior columns already
     * scanned. In each column the heights alternate 0, +1, -1, +2, -2 out to 24, so the first hit
     * is the nearest by ring and then by height. In the worst case this makes 33 × 33 × 49 =
     * 53,361 checks before returning null.
     */
    private static BlockPos searchAround(ServerLevel level, BlockPos origin) {
        for (int radius = 0; radius <= SAFE_SEARCH_RADIUS; radius++) {
            for (int xOffset = -radius; xOffset <= radius; xOffset++) {
                for (int zOffset = -radius; zOffset <= radius; zOffset++) {
                    if (Math.max(Math.abs(xOffset), Math.abs(zOffset)) != radius) {
                        continue;
                    }

                    for (int verticalOffset = 0; verticalOffset <= SAFE_VERTICAL_RANGE; verticalOffset++) {
                        BlockPos above = origin.offset(xOffset, verticalOffset, zOffset);
                        if (isSafe(level, above)) {
                            return above.immutable();
                        }

                        if (verticalOffset != 0) {
                            BlockPos below = origin.offset(xOffset, -verticalOffset, zOffset);
                            if (isSafe(level, below)) {
                                return below.immutable();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * A spot is safe when the feet and head blocks have no collision shape, no fluid, and no fire
     * or powder snow, and they stand on a block whose top face is sturdy and isn't magma, a
     * campfire, cactus or pointed dripstone. The feet must be above the minimum build height and
     * the head below the maximum, which keeps the floor and head inside the world.
     */
    private static boolean isSafe(ServerLevel level, BlockPos feetPosition) {
        if (feetPosition.getY() <= level.getMinBuildHeight() || feetPosition.getY() + 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        BlockPos headPosition = feetPosition.above();
        BlockPos floorPosition = feetPosition.below();

        BlockState feetState = level.getBlockState(feetPosition);
        BlockState headState = level.getBlockState(headPosition);
        BlockState floorState = level.getBlockState(floorPosition);

        boolean dangerousSpace = feetState.is(BlockTags.FIRE)
                || headState.is(BlockTags.FIRE)
                || feetState.is(Blocks.POWDER_SNOW)
                || headState.is(Blocks.POWDER_SNOW);
        boolean dangerousFloor = floorState.is(Blocks.MAGMA_BLOCK)
                || floorState.is(Blocks.CAMPFIRE)
                || floorState.is(Blocks.SOUL_CAMPFIRE)
                || floorState.is(Blocks.CACTUS)
                || floorState.is(Blocks.POINTED_DRIPSTONE);

        return !dangerousSpace
                && !dangerousFloor
                && feetState.getCollisionShape(level, feetPosition).isEmpty()
                && headState.getCollisionShape(level, headPosition).isEmpty()
                && feetState.getFluidState().isEmpty()
                && headState.getFluidState().isEmpty()
                && floorState.isFaceSturdy(level, floorPosition, Direction.UP);
    }
}
