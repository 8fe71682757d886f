/*
 * Checks the rules for mob equipment and drops of damaged weapons by fixing each mob's next random
 * float before posting the join or drops event. A vindicator that wins a 1 in 16 roll on joining
 * gets a damaged scythe it never drops, plus a persistent flag. For vindicators, that flag, not
 * the held item, decides whether death drops a damaged blade. A drowned that wins the roll gets a
 * damaged anchor and drops its head or its handle.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

class MobTest {
    /** A roll under this wins the 1 in 16 chance of a damaged weapon. */
    static final double WINNING = 1 / 16.;
    static final String SCYTHE_FLAG = "stuff_and_additions:has_damaged_scythe";

    /** Seeds the mob's random so that its next float falls in [lowerBound, upperBound). */
    static Mob withNextRollBetween(Mob mob, double lowerBound, double upperBound) {
        // Tries seeds from 0 upward until a new random's first float falls in range, then reseeds
        // the mob with that seed. This needs the mob's random to give the same first float for
        // that seed, and needs the range to be reachable, or the loop does not end.
        long seed = 0;
        for (float roll; (roll = RandomSource.create(seed).nextFloat()) < lowerBound || roll >= upperBound; ) {
            seed++;
        }
        mob.getRandom().setSeed(seed);
        return mob;
    }

    static Mob joinWithRollBetween(EntityType<? extends Mob> type, double lowerBound, double upperBound) {
        Mob mob = type.create(TestGame.overworld());
        TestGame.post(new EntityJoinLevelEvent(withNextRollBetween(mob, lowerBound, upperBound), TestGame.overworld()));
        return mob;
    }

    static void assertDrops(Mob mob, double lowerBound, double upperBound, Item... expectedDrops) {
        List<ItemEntity> drops = new ArrayList<>();
        // The list collects whatever the handlers add; the source is null, and true marks the mob
        // as recently hit.
        TestGame.post(new LivingDropsEvent(withNextRollBetween(mob, lowerBound, upperBound), null, drops, true));
        assertEquals(List.of(expectedDrops), drops.stream().map(drop -> drop.getItem().getItem()).toList());
    }

    @Test
    void spawn() {
        // A roll from 0.055 up to the winning bound still wins, just under the edge.
        Mob vindicator = joinWithRollBetween(EntityType.VINDICATOR, .055, WINNING);
        assertTrue(vindicator.getMainHandItem().is(ExampleMod.DAMAGED_SCYTHE.get()));
        // A drop chance of 0 keeps the held scythe from dropping on death.
        assertEquals(0, vindicator.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        assertTrue(vindicator.getPersistentData().getBoolean(SCYTHE_FLAG));
    }

    @Test
    void blade() {
        Mob vindicator = joinWithRollBetween(EntityType.VINDICATOR, 0, WINNING);
        // A drop roll under 0.5 gives the blade.
        assertDrops(vindicator, .45, .5, ExampleMod.DAMAGED_SCYTHE_BLADE.get());
        assertDrops(vindicator, .5, .55);
    }

    @Test
    void rules() {
        // A roll from 1/16 up to 0.07 loses, so this vindicator joins unarmed and unflagged.
        Mob vindicator = joinWithRollBetween(EntityType.VINDICATOR, WINNING, .07);
        // Joining again with a winning roll still gives no scythe.
        TestGame.post(new EntityJoinLevelEvent(withNextRollBetween(vindicator, 0, WINNING), TestGame.overworld()));
        assertTrue(vindicator.getMainHandItem().isEmpty());
        vindicator.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.DAMAGED_SCYTHE.get()));
        // A scythe placed in the hand by the test does not make it drop a blade, even on a roll
        // under 0.5.
        assertDrops(vindicator, 0, .5);
        // A winning vindicator whose scythe is taken away still drops the blade, because the flag
        // decides.
        vindicator = joinWithRollBetween(EntityType.VINDICATOR, 0, WINNING);
        vindicator.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertDrops(vindicator, 0, .5, ExampleMod.DAMAGED_SCYTHE_BLADE.get());
        // A villager gets no scythe on a winning roll, and it drops nothing even with the flag set
        // by hand.
        Mob villager = joinWithRollBetween(EntityType.VILLAGER, 0, WINNING);
        assertTrue(villager.getMainHandItem().isEmpty());
        villager.getPersistentData().putBoolean(SCYTHE_FLAG, true);
        assertDrops(villager, 0, .5);
    }

    @Test
    void drowned() {
        Mob drowned = joinWithRollBetween(EntityType.DROWNED, 0, WINNING);
        assertTrue(drowned.getMainHandItem().is(ExampleMod.DAMAGED_ANCHOR.get()));
        // As with the scythe, the anchor itself never drops; only its parts can.
        assertEquals(0, drowned.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        // A drop roll under 0.25 gives the head, under 0.5 the handle.
        assertDrops(drowned, .2, .25, ExampleMod.DAMAGED_ANCHOR_HEAD.get());
        assertDrops(drowned, .25, .5, ExampleMod.DAMAGED_ANCHOR_HANDLE.get());
        assertDrops(drowned, .5, .55);
    }
}
