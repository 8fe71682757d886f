/*
 * Plays the trapped cue (soul escape) or the release cue (totem use) to each player in the
 * server's player list. Each is sent as a notify sound to that player alone, in the players
 * category at full volume and normal pitch.
 */
package com.example.examplemod.util;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Sounds heard by every player on the server when a soul is trapped or released.
 */
public final class SoulCageSounds {
    private SoulCageSounds() {
    }

    public static void playTrapped(MinecraftServer server) {
        playToEveryone(server, SoundEvents.SOUL_ESCAPE.value());
    }

    public static void playReleased(MinecraftServer server) {
        playToEveryone(server, SoundEvents.TOTEM_USE.value());
    }

    private static void playToEveryone(MinecraftServer server, SoundEvent sound) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.playNotifySound(sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
