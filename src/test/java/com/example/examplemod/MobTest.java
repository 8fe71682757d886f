package com.example.examplemod;

import static com.example.examplemod.ExampleMod.*;
import static com.example.examplemod.TestGame.*;
import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import org.junit.jupiter.api.Test;

class MobTest {
    static final double WINNING = 1 / 16.;
    static final String SCYTHE_FLAG = "stuff_and_additions:has_damaged_scythe";

    static Mob roll(Mob m, double lo, double hi) {
        long s = 0;
        for (float f; (f = RandomSource.create(s).nextFloat()) < lo || f >= hi; ) s++;
        m.getRandom().setSeed(s);
        return m;
    }
    static Mob join(EntityType<? extends Mob> t, double lo, double hi) {
        Mob m = t.create(overworld());
        post(new EntityJoinLevelEvent(roll(m, lo, hi), overworld()));
        return m;
    }
    static void drops(Mob m, double lo, double hi, Item... x) {
        var d = new ArrayList<ItemEntity>();
        post(new LivingDropsEvent(roll(m, lo, hi), null, d, true));
        assertEquals(List.of(x), d.stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void spawn() {
        Mob v = join(VINDICATOR, .055, WINNING);
        assertTrue(v.getMainHandItem().is(DAMAGED_SCYTHE.get()));
        assertEquals(0, v.getEquipmentDropChance(MAINHAND));
        assertTrue(v.getPersistentData().getBoolean(SCYTHE_FLAG));
    }

    @Test
    void blade() {
        Mob v = join(VINDICATOR, 0, WINNING);
        drops(v, .45, .5, DAMAGED_SCYTHE_BLADE.get());
        drops(v, .5, .55);
    }

    @Test
    void rules() {
        Mob v = join(VINDICATOR, WINNING, .07);
        post(new EntityJoinLevelEvent(roll(v, 0, WINNING), overworld()));
        assertTrue(v.getMainHandItem().isEmpty());
        v.setItemSlot(MAINHAND, new ItemStack(DAMAGED_SCYTHE.get()));
        drops(v, 0, .5);
        v = join(VINDICATOR, 0, WINNING);
        v.setItemSlot(MAINHAND, ItemStack.EMPTY);
        drops(v, 0, .5, DAMAGED_SCYTHE_BLADE.get());
        v = join(VILLAGER, 0, WINNING);
        assertTrue(v.getMainHandItem().isEmpty());
        v.getPersistentData().putBoolean(SCYTHE_FLAG, true);
        drops(v, 0, .5);
    }

    @Test
    void drowned() {
        Mob d = join(DROWNED, 0, WINNING);
        assertTrue(d.getMainHandItem().is(DAMAGED_ANCHOR.get()));
        assertEquals(0, d.getEquipmentDropChance(MAINHAND));
        drops(d, .2, .25, DAMAGED_ANCHOR_HEAD.get());
        drops(d, .25, .5, DAMAGED_ANCHOR_HANDLE.get());
        drops(d, .5, .55);
    }
}
