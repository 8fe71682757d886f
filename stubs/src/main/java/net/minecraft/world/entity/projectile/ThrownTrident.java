// Stand-in for Minecraft 1.21.1's ThrownTrident.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownTrident extends Entity {
    private Entity owner;
    private ItemStack pickupItemStack;
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }

    protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.TRIDENT); }
    protected void onHitBlock(BlockHitResult hitResult) { }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }
    public void setPickupItemStack(ItemStack stack) { pickupItemStack = stack.isEmpty() ? getDefaultPickupItem() : stack; }
    @Override public ItemStack getWeaponItem() { return pickupItemStack; }

    /**
     * Ignores inaccuracy and the shooter's motion, both of which the game adds to the velocity.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double radians = Math.PI / 180.0D;
        Vec3 direction = new Vec3(-Math.sin(yRot * radians) * Math.cos(xRot * radians), -Math.sin((xRot + roll) * radians), Math.cos(yRot * radians) * Math.cos(xRot * radians));
        setDeltaMovement(direction.normalize().scale(velocity));
        setYRot(yRot);
        setXRot(xRot);
    }

    /**
     * Saves only DealtDamage; the game also saves the item and owner.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("DealtDamage", dealtDamage); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { dealtDamage = tag.getBoolean("DealtDamage"); }
}
