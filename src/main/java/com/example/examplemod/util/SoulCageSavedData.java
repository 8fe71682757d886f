/*
 * Keeps one pending position and dimension per player in the overworld's saved-data storage, so
 * the entries survive a server restart. get loads or creates the shared instance; put and remove
 * edit the map and mark it dirty, and save and load turn each entry into a compound tag inside a
 * list and back. Putting again for the same player replaces the earlier entry.
 */
package com.example.examplemod.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

public final class SoulCageSavedData extends SavedData {
    private static final String DATA_NAME = "stuff_and_additions_soul_cage_releases";
    private static final String RELEASES_TAG = "PendingReleases";
    private static final String PLAYER_TAG = "Player";
    private static final String DIMENSION_TAG = "Dimension";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";
    private static final String Z_TAG = "Z";

    /**
     * Pairs the empty constructor, used when no saved file exists yet, with load for data read
     * from disk.
     */
    private static final SavedData.Factory<SoulCageSavedData> FACTORY = new SavedData.Factory<>(
            SoulCageSavedData::new,
            SoulCageSavedData::load
    );

    private final Map<UUID, PendingRelease> pendingReleases = new HashMap<>();

    public static SoulCageSavedData get(final MinecraftServer server) {
        // The data is always taken from the overworld, so callers in any dimension share one
        // instance under DATA_NAME.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    private static SoulCageSavedData load(final CompoundTag tag, final HolderLookup.Provider registries) {
        final SoulCageSavedData data = new SoulCageSavedData();
        // getList gives an empty list when the key is absent or holds another tag type, so a fresh
        // tag loads with no entries.
        final ListTag releases = tag.getList(RELEASES_TAG, Tag.TAG_COMPOUND);

        for (int index = 0; index < releases.size(); index++) {
            final CompoundTag releaseTag = releases.getCompound(index);
            // Entries without a player or a dimension id are skipped
            if (!releaseTag.hasUUID(PLAYER_TAG) || !releaseTag.contains(DIMENSION_TAG, Tag.TAG_STRING)) {
                continue;
            }

            // tryParse returns null instead of throwing on a malformed id, so a bad string drops
            // only that one entry.
            final ResourceLocation dimensionId = ResourceLocation.tryParse(releaseTag.getString(DIMENSION_TAG));
            if (dimensionId == null) {
                continue;
            }

            // Missing coordinate keys read as 0.0, and a later entry with the same player UUID
            // overwrites an earlier one.
            data.pendingReleases.put(
                    releaseTag.getUUID(PLAYER_TAG),
                    new PendingRelease(
                            ResourceKey.create(Registries.DIMENSION, dimensionId),
                            new Vec3(releaseTag.getDouble(X_TAG), releaseTag.getDouble(Y_TAG), releaseTag.getDouble(Z_TAG))
                    )
            );
        }

        return data;
    }

    public void put(final UUID playerId, final ResourceKey<Level> dimension, final Vec3 position) {
        this.pendingReleases.put(playerId, new PendingRelease(dimension, position));
        // Without setDirty the storage would not rewrite the file, and the new entry could be lost
        // on shutdown.
        this.setDirty();
    }

    public PendingRelease remove(final UUID playerId) {
        final PendingRelease removed = this.pendingReleases.remove(playerId);
        // Removing a player with no entry returns null and does not force a write.
        if (removed != null) {
            this.setDirty();
        }
        return removed;
    }

    @Override
    public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider registries) {
        final ListTag releases = new ListTag();
        for (Map.Entry<UUID, PendingRelease> release : this.pendingReleases.entrySet()) {
            final CompoundTag releaseTag = new CompoundTag();
            releaseTag.putUUID(PLAYER_TAG, release.getKey());
            // The key is stored as its location string, such as "minecraft:the_nether", which load
            // parses back with tryParse.
            releaseTag.putString(DIMENSION_TAG, release.getValue().dimension().location().toString());
            releaseTag.putDouble(X_TAG, release.getValue().position().x);
            releaseTag.putDouble(Y_TAG, release.getValue().position().y);
            releaseTag.putDouble(Z_TAG, release.getValue().position().z);
            releases.add(releaseTag);
        }

        tag.put(RELEASES_TAG, releases);
        return tag;
    }

    public record PendingRelease(ResourceKey<Level> dimension, Vec3 position) {
    }
}
