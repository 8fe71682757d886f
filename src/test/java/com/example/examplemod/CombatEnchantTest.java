package com.example.examplemod;

import static com.example.examplemod.ExampleMod.*;
import static com.example.examplemod.TestGame.*;
import static com.example.examplemod.registry.ModEnchantments.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.ModDamageTypes;
import com.example.examplemod.util.StunManager;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import org.junit.jupiter.api.Test;

class CombatEnchantTest {
    static ItemStack hold(Player p, Item i, ResourceKey<Enchantment> k, int l) {
        ItemStack s = enchanted(i, k, l);
        p.setItemInHand(MAIN_HAND, s);
        return s;
    }

    static void hit(Player p, LivingEntity t, boolean crit, float d) {
        DamageSource s = playerAttack(p);
        post(new AttackEntityEvent(p, t));
        post(new CriticalHitEvent(p, t, 1.5F, crit));
        post(new LivingIncomingDamageEvent(t, s, d));
        post(new LivingDamageEvent.Post(t, s, d));
    }

    @Test
    void jaggedEdgeBleedsAndPoisonCoatedPoisons() {
        Player a = player("je");
        LivingEntity t = spawn(EntityType.VINDICATOR, 1, 0, 0);
        hold(a, SCYTHE.get(), JAGGED_EDGE, 2).enchant(overworld().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(POISON_COATED), 1);
        hit(a, t, false, 1);
        MobEffectInstance b = t.getEffect(BLEED), p = t.getEffect(MobEffects.POISON);
        assertEquals(List.of(1, 160, 0, 120), List.of(b.getAmplifier(), b.getDuration(), p.getAmplifier(), p.getDuration()));
        float h = t.getHealth();
        tick(20);
        assertTrue(t.getHealth() < h);
        assertTrue(t.getLastDamageSource().is(ModDamageTypes.BLEED));
    }

    @Test
    void criticalStunningCoolsItemsAndBlocksAnchor() {
        Player a = player("st"), v = player("sv");
        hold(a, SCYTHE.get(), STUNNING, 3);
        v.setItemInHand(MAIN_HAND, new ItemStack(ANCHOR.get()));
        v.startFallFlying();
        hit(a, v, true, 1);
        List<Item> l = List.of(ENDER_PEARL, WIND_CHARGE, TRIDENT, ANCHOR.get(), DAMAGED_ANCHOR.get(),
                FISHING_ROD, BOW, CROSSBOW, SHIELD, FIREWORK_ROCKET);
        assertFalse(v.isFallFlying());
        ANCHOR.get().use(overworld(), v, MAIN_HAND);
        assertFalse(v.isUsingItem());
        assertTrue(v.actionBarMessages.get(0).getString().contains("Cannot throw an anchor while stunned."));
        tick(29);
        assertTrue(StunManager.isStunned(v) && l.stream().allMatch(v.getCooldowns()::isOnCooldown));
        tick(1);
        assertTrue(l.stream().noneMatch(v.getCooldowns()::isOnCooldown));
        ANCHOR.get().use(overworld(), v, MAIN_HAND);
        assertTrue(v.isUsingItem());
    }

    @Test
    void lifeStealHealsCappedOnlyForDirectScytheHits() {
        Player a = player("ls");
        LivingEntity t = spawn(EntityType.VINDICATOR, 2, 0, 0);
        a.setHealth(5);
        hold(a, SCYTHE.get(), LIFE_STEAL, 2);
        hit(a, t, false, 15);
        assertEquals(8, a.getHealth(), 1e-4);
        hold(a, DAMAGED_SCYTHE.get(), LIFE_STEAL, 2);
        hit(a, t, false, 25); // 5 capped to 4
        assertEquals(12, a.getHealth(), 1e-4);
        post(new LivingDamageEvent.Post(t, new DamageSource(damageType("player_attack"), t, a), 15));
        hold(a, SOUL_BLADE.get(), LIFE_STEAL, 2);
        hit(a, t, false, 15);
        assertEquals(12, a.getHealth(), 1e-4);
    }

    @Test
    void stunRules() {
        Player a = player("sr"), v = player("srv");
        StunManager.stun(v, 30);
        StunManager.stun(v, 10);
        assertEquals(30, StunManager.getRemainingTicks(v));
        tick(30);
        assertFalse(StunManager.isStunned(v));
        hold(a, SCYTHE.get(), STUNNING, 3);
        hit(a, v, false, 1);
        hit(a, spawn(EntityType.VINDICATOR, 3, 0, 0), true, 1);
        assertFalse(StunManager.isStunned(v) || v.getCooldowns().isOnCooldown(SHIELD));
        a.setItemInHand(MAIN_HAND, new ItemStack(SCYTHE.get()));
        a.setHealth(5);
        hit(a, v, true, 15);
        assertFalse(StunManager.isStunned(v) || v.hasEffect(BLEED) || v.hasEffect(MobEffects.POISON));
        assertEquals(5, a.getHealth());
    }
}
