// Stand-in for Minecraft 1.21.1's Minecraft.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    /**
     * Built when the class loads, so getInstance is never null here, unlike the real client before
     * its game object exists.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;

    public static Minecraft getInstance() { return INSTANCE; }
}
