/*
 * A thrown anchor entity built on the vanilla trident. It carries one copy of the thrown item,
 * syncs to clients whether that item is the damaged anchor, and saves that flag with the entity.
 * The first time it strikes a block on the server, if the item has the shockwave impact
 * enchantment, it plays a wind-burst effect and pushes nearby entities that are alive and not
 * spectators away from the impact point. The push is stronger the closer they are.
 */
package com.example.examplemod.entity;

import java.util.List;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.registry.ModEntities;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class AnchorProjectile extends ThrownTrident {

    /**
     * Synced so that clients as well as the server can read isDamagedAnchor; it stays false until
     * a stack or saved data sets it.
     */
    private static final EntityDataAccessor<Boolean> DAMAGED_ANCHOR =
            SynchedEntityData.defineId(AnchorProjectile.class, EntityDataSerializers.BOOLEAN);

    private static final String DAMAGED_ANCHOR_NBT_KEY = "DamagedAnchor";

    /**
     * Radius in blocks. The push falls linearly from full strength at the impact point to zero at
     * this distance.
     */
    private static final double SHOCKWAVE_RADIUS = 4.0D;
    private static final double SHOCKWAVE_HORIZONTAL_STRENGTH = 1.35D;
    private static final double SHOCKWAVE_VERTICAL_STRENGTH = 0.65D;

    /**
     * Allows one shockwave per entity instance; the flag is kept only in memory and is not written
     * to save data.
     */
    private boolean shockwaveTriggered;

    public AnchorProjectile(
            EntityType<? extends AnchorProjectile> entityType,
            Level level) {
        super(entityType, level);
    }

    public AnchorProjectile(Level level, LivingEntity owner, ItemStack anchorStack) {
        this(ModEntities.ANCHOR_PROJECTILE.get(), level);

        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1F, owner.getZ());
        initialiseAnchorStack(anchorStack);
    }

    public AnchorProjectile(Level level, double x, double y, double z, ItemStack anchorStack) {
        this(ModEntities.ANCHOR_PROJECTILE.get(), level);

        setPos(x, y, z);
        initialiseAnchorStack(anchorStack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);

        builder.define(DAMAGED_ANCHOR, false);
    }

    private void initialiseAnchorStack(ItemStack anchorStack) {
        // Copies with a count of 1, so a stack of 3 gives a one-item projectile and the caller's
        // stack is left alone.
        ItemStack projectileStack = anchorStack.copyWithCount(1);

        setPickupItemStack(projectileStack);

        entityData.set(
                DAMAGED_ANCHOR,
                projectileStack.is(ExampleMod.DAMAGED_ANCHOR.get()));

        // Round-trip through save data so inherited trident data is re-read from the new stack.
        refreshInheritedTridentData();
    }

    /**
     * Writes into a scratch tag and reads it straight back. Because this class's overrides also
     * run, the damaged flag survives the round trip unchanged.
     */
    private void refreshInheritedTridentData() {
        CompoundTag tag = new CompoundTag();

        addAdditionalSaveData(tag);
        readAdditionalSaveData(tag);
    }

    public boolean isDamagedAnchor() {
        return entityData.get(DAMAGED_ANCHOR);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);

        tag.putBoolean(
                DAMAGED_ANCHOR_NBT_KEY,
                isDamagedAnchor());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);

        // If the tag lacks the key, the flag keeps its current value, which is false for a fresh
        // entity.
        if (tag.contains(DAMAGED_ANCHOR_NBT_KEY)) {
            entityData.set(
                    DAMAGED_ANCHOR,
                    tag.getBoolean(DAMAGED_ANCHOR_NBT_KEY));
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);

        // The parent's hit handling always runs first; the shockwave then runs only on the server
        // and only once.
        if (level().isClientSide() || shockwaveTriggered) {
            return;
        }

        ItemStack anchorStack = getWeaponItem();

        if (anchorStack.isEmpty()) {
            return;
        }

        // A level of 0 means the enchantment is absent. Any positive level gives the same
        // shockwave, since the level is used only in this check.
        if (getEnchantmentLevel(
                anchorStack,
                ModEnchantments.SHOCKWAVE_IMPACT) <= 0) {

            return;
        }

        shockwaveTriggered = true;

        createShockwave(hitResult.getLocation());
    }

    private void createShockwave(Vec3 impactPosition) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        serverLevel.sendParticles(
                ParticleTypes.GUST_EMITTER_SMALL,
                impactPosition.x,
                impactPosition.y,
                impactPosition.z,
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D);

        serverLevel.playSound(
                null,
                impactPosition.x,
                impactPosition.y,
                impactPosition.z,
                SoundEvents.WIND_CHARGE_BURST.value(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F);

        // A cube reaching 4 blocks each way from the impact. Its corners lie up to about 6.9
        // blocks away, so the distance check below trims the area to a sphere.
        AABB shockwaveArea = new AABB(impactPosition, impactPosition)
                .inflate(SHOCKWAVE_RADIUS);

        List<Entity> nearbyEntities = serverLevel.getEntities(
                this,
                shockwaveArea,
                entity -> entity.isAlive() && !entity.isSpectator());

        for (Entity entity : nearbyEntities) {
            Vec3 difference = entity.position().subtract(impactPosition);
            double distance = difference.length();

            if (distance > SHOCKWAVE_RADIUS) {
                continue;
            }

            Vec3 direction;

            // An entity almost exactly at the impact point has no usable direction, so it is
            // pushed straight up instead of dividing by a near-zero length. Its multiplier is then
            // about 1, which gives a knockback of about (0, 1.3, 0).
            if (distance < 0.001D) {
                direction = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                direction = difference.scale(1.0D / distance);
            }

            double distanceMultiplier = 1.0D - (distance / SHOCKWAVE_RADIUS);

            // Example: an entity 2 blocks east at impact height gives direction (1, 0, 0) and
            // multiplier 0.5, so the knockback is (0.675, 0.325, 0). The vertical direction term
            // is not scaled by distance. Because of the 0.25 floor, an entity 1 block directly
            // below still gets 0.25 upward instead of -0.1625.
            Vec3 knockback = new Vec3(
                    direction.x
                            * SHOCKWAVE_HORIZONTAL_STRENGTH
                            * distanceMultiplier,
                    Math.max(
                            0.25D,
                            direction.y
                                    * SHOCKWAVE_VERTICAL_STRENGTH
                                    + SHOCKWAVE_VERTICAL_STRENGTH
                                    * distanceMultiplier),
                    direction.z
                            * SHOCKWAVE_HORIZONTAL_STRENGTH
                            * distanceMultiplier);

            entity.setDeltaMovement(
                    entity.getDeltaMovement().add(knockback));

            // Marks the entity so the server sends its changed velocity to clients.
            entity.hurtMarked = true;
        }
    }

    private int getEnchantmentLevel(
            ItemStack stack,
            ResourceKey<Enchantment> enchantmentKey) {

        // Enchantments come from a data-driven registry, so the holder is looked up through the
        // level's registry access; the lookup throws if the key is not registered.
        Holder<Enchantment> enchantment = level()
                .registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(enchantmentKey);

        return EnchantmentHelper.getItemEnchantmentLevel(
                enchantment,
                stack);
    }

    /**
     * The synced flag picks the fallback item, so a damaged anchor gives back a damaged anchor
     * item rather than a plain one.
     */
    @Override
    protected ItemStack getDefaultPickupItem() {
        if (isDamagedAnchor()) {
            return new ItemStack(ExampleMod.DAMAGED_ANCHOR.get());
        }

        return new ItemStack(ExampleMod.ANCHOR.get());
    }
}
