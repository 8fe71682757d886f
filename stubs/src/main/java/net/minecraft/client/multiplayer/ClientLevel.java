// Stand-in for Minecraft 1.21.1's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Needs only a dimension key, while the real constructor also takes a connection, level data
     * and a dimension type.
     */
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true, -64, 384, List.of()); }
}
