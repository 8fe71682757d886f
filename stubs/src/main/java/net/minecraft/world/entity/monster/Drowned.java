// Stand-in for Minecraft 1.21.1's Drowned.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly, so instanceof Zombie or Monster is false here, unlike the real Drowned.
 */
public class Drowned extends Mob {
    public Drowned(EntityType<? extends Drowned> type, Level level) { super(type, level); }
}
