// Stand-in for Minecraft 1.21.1's PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class PlayerInfo {
    private final GameProfile profile;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, boolean enforceSecureChat) { this.profile = profile; }

    public GameProfile getProfile() { return profile; }
    /**
     * Always null in this stub, which has no setter; Minecraft's PlayerInfo lets the server set
     * it.
     */
    public Component getTabListDisplayName() { return tabListDisplayName; }
}
