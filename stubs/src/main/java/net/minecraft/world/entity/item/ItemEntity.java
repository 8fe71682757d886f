// Stand-in for Minecraft 1.21.1's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    /**
     * Empty; the game sets a ten-tick delay.
     */
    public void setDefaultPickUpDelay() { }

    @Override
    public void tick() {
        if (item.getItem().onEntityItemUpdate(item, this)) return;
        super.tick();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Skips the game's canBeHurtBy and nether-star explosion checks.
        if (isRemoved()) return false;
        health -= (int) amount;
        if (health <= 0) {
            item.getItem().onDestroyed(this, source);
            discard();
        }
        return true;
    }
}
