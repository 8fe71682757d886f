// Stand-in for Minecraft 1.21.1's Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly, so instanceof Raider or Monster is false here, unlike the real Vindicator.
 */
public class Vindicator extends Mob {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) { super(type, level); }
}
