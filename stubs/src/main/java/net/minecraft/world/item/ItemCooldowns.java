// Stand-in for Minecraft 1.21.1's ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void tick() { tickCount++; endTicks.values().removeIf(end -> end <= tickCount); }
    public void addCooldown(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }
    /**
     * True for any stored entry, even one added with 0 ticks, which the real class, judging by the
     * fraction remaining, already reports as off cooldown.
     */
    public boolean isOnCooldown(Item item) { return endTicks.containsKey(item); }
}
