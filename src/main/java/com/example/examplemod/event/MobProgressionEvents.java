/*
 * Gives newly spawned vindicators and drowned a one-in-sixteen chance to hold a damaged scythe or
 * a damaged anchor, and lets those mobs drop weapon parts on death. On spawn, flags are written to
 * the entity's persistent data: one records that the roll has happened, another records which
 * damaged weapon was given. The drop handler reads those flags, so only mobs equipped here can
 * drop parts. The held weapon itself never drops, because its drop chance is set to zero.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = ExampleMod.MODID)
public final class MobProgressionEvents {

    /**
     * 1/16 = 0.0625, a little over 6%.
     */
    private static final float DAMAGED_WEAPON_SPAWN_CHANCE = 1.0F / 16.0F;

    private static final float SCYTHE_BLADE_DROP_CHANCE = 0.50F;
    private static final float ANCHOR_HEAD_DROP_LIMIT = 0.25F;
    /**
     * The handle range starts where the head range ends, covering rolls from 0.25 up to 0.50, so
     * this limit gives the handle a 25% chance, not 50%.
     */
    private static final float ANCHOR_HANDLE_DROP_LIMIT = 0.50F;

    /**
     * Persistent data is saved with the entity, so these flags survive unloading and reloading.
     */
    private static final String EQUIPMENT_ROLLED_TAG =
            "stuff_and_additions:damaged_weapon_rolled";

    private static final String HAS_DAMAGED_SCYTHE_TAG =
            "stuff_and_additions:has_damaged_scythe";

    private static final String HAS_DAMAGED_ANCHOR_TAG =
            "stuff_and_additions:has_damaged_anchor";

    private MobProgressionEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Equipment is only changed on the server.
        if (event.getLevel().isClientSide()) {
            return;
        }

        Entity entity = event.getEntity();

        if (!(entity instanceof Vindicator) && !(entity instanceof Drowned)) {
            return;
        }

        CompoundTag persistentData = entity.getPersistentData();

        // Roll only once per entity, so reloading a chunk doesn't re-roll the weapon
        if (persistentData.getBoolean(EQUIPMENT_ROLLED_TAG)) {
            return;
        }

        // The tag is set before the chance roll, so a mob that fails the roll is never rolled
        // again.
        persistentData.putBoolean(EQUIPMENT_ROLLED_TAG, true);

        // nextFloat returns a value in [0, 1), so only values below 0.0625 pass: 0.05 equips the
        // weapon, 0.07 does not.
        if (entity.getRandom().nextFloat() >= DAMAGED_WEAPON_SPAWN_CHANCE) {
            return;
        }

        if (entity instanceof Vindicator vindicator) {
            equipDamagedScythe(vindicator);
            return;
        }

        if (entity instanceof Drowned drowned) {
            equipDamagedAnchor(drowned);
        }
    }

    private static void equipDamagedScythe(Vindicator vindicator) {
        // Replaces any item already in the main hand.
        vindicator.setItemSlot(
                EquipmentSlot.MAINHAND,
                new ItemStack(ExampleMod.DAMAGED_SCYTHE.get())
        );

        // A zero drop chance keeps the damaged weapon itself from dropping on death; parts come
        // from onLivingDrops instead.
        vindicator.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        // The drop handler checks this flag rather than the held item, so the mob still qualifies
        // even if its hand item changes later.
        vindicator.getPersistentData().putBoolean(HAS_DAMAGED_SCYTHE_TAG, true);
    }

    private static void equipDamagedAnchor(Drowned drowned) {
        drowned.setItemSlot(
                EquipmentSlot.MAINHAND,
                new ItemStack(ExampleMod.DAMAGED_ANCHOR.get())
        );

        drowned.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        drowned.getPersistentData().putBoolean(HAS_DAMAGED_ANCHOR_TAG, true);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Vindicator vindicator) {
            handleVindicatorDrops(event, vindicator);
            return;
        }

        if (event.getEntity() instanceof Drowned drowned) {
            handleDrownedDrops(event, drowned);
        }
    }

    private static void handleVindicatorDrops(LivingDropsEvent event, Vindicator vindicator) {
        if (!vindicator.getPersistentData().getBoolean(HAS_DAMAGED_SCYTHE_TAG)) {
            return;
        }

        // Rolls below 0.50 drop a blade, a 50% chance.
        if (vindicator.getRandom().nextFloat() >= SCYTHE_BLADE_DROP_CHANCE) {
            return;
        }

        addDrop(
                event,
                vindicator,
                new ItemStack(ExampleMod.DAMAGED_SCYTHE_BLADE.get())
        );
    }

    private static void handleDrownedDrops(LivingDropsEvent event, Drowned drowned) {
        if (!drowned.getPersistentData().getBoolean(HAS_DAMAGED_ANCHOR_TAG)) {
            return;
        }

        // A single roll picks at most one part: head below the first limit, handle below the second
        float roll = drowned.getRandom().nextFloat();

        if (roll < ANCHOR_HEAD_DROP_LIMIT) {
            addDrop(
                    event,
                    drowned,
                    new ItemStack(ExampleMod.DAMAGED_ANCHOR_HEAD.get())
            );
            return;
        }

        if (roll < ANCHOR_HANDLE_DROP_LIMIT) {
            addDrop(
                    event,
                    drowned,
                    new ItemStack(ExampleMod.DAMAGED_ANCHOR_HANDLE.get())
            );
        }
    }

    private static void addDrop(LivingDropsEvent event, Entity entity, ItemStack stack) {
        // The item is created at the mob's position and added to the event's drop list, so it is
        // handled with the rest of the loot rather than spawned into the world directly.
        ItemEntity itemEntity = new ItemEntity(
                entity.level(),
                entity.getX(),
                entity.getY(),
                entity.getZ(),
                stack
        );

        // Gives a small random sideways scatter (Gaussian, scaled by 0.05) and a fixed upward push
        // of 0.20.
        itemEntity.setDeltaMovement(
                entity.getRandom().nextGaussian() * 0.05,
                0.20,
                entity.getRandom().nextGaussian() * 0.05
        );

        event.getDrops().add(itemEntity);
    }
}
