// Stand-in for Minecraft 1.21.1's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** Stand-in only: sounds sent to this player alone. */
    public final List<SoundEvent> heardSounds = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) { heardSounds.add(sound); }

    /**
     * Swaps levels directly, without the dimension-change packets and events the game sends.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            level().removeEntity(this);
            setLevel(level);
            level.addFreshEntity(this);
        }
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }
}
