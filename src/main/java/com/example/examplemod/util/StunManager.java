/*
 * Tracks, in a static in-memory map that is never saved, the game time at which each player's stun
 * ends. stun records an end time, isStunned and getRemainingTicks compare it with the player's
 * level time and drop expired entries on read, and clearStun removes one at once.
 */
package com.example.examplemod.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class StunManager {
    private static final Map<UUID, Long> STUNNED_UNTIL = new HashMap<>();

    private StunManager() {
    }

    public static void stun(final Player player, final int ticks) {
        // At game time 1000 a 40-tick stun ends at 1040.
        final long endTime = player.level().getGameTime() + ticks;
        // A shorter stun never cuts an ongoing longer one
        STUNNED_UNTIL.merge(player.getUUID(), endTime, Math::max);
    }

    public static boolean isStunned(final Player player) {
        final Long endTime = STUNNED_UNTIL.get(player.getUUID());
        if (endTime == null) {
            return false;
        }

        // At exactly the end time the stun is already over: 1040 >= 1040 removes the entry and
        // returns false.
        if (player.level().getGameTime() >= endTime) {
            STUNNED_UNTIL.remove(player.getUUID());
            return false;
        }

        return true;
    }

    public static int getRemainingTicks(final Player player) {
        final Long endTime = STUNNED_UNTIL.get(player.getUUID());
        if (endTime == null) {
            return 0;
        }

        final long remaining = endTime - player.level().getGameTime();
        if (remaining <= 0L) {
            STUNNED_UNTIL.remove(player.getUUID());
            return 0;
        }

        // Clamped because the long remainder could exceed the int range.
        return (int) Math.min(remaining, Integer.MAX_VALUE);
    }

    public static void clearStun(final Player player) {
        STUNNED_UNTIL.remove(player.getUUID());
    }
}
