/*
 * Drives the combat enchantments through the event sequence of a melee hit, then reads the result
 * from the target's effects, health, cooldowns and stun state. Each test builds its own players
 * and vindicators, arms the hitting player with holdEnchanted and fires meleeHit. TestGame.tick
 * then advances time so that timed results, such as bleed damage and the end of a stun, can be
 * seen. Because meleeHit only posts events, the damage value passed in is what every handler sees.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.registry.ModDamageTypes;
import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.util.StunManager;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

import org.junit.jupiter.api.Test;

class CombatEnchantTest {
    /**
     * Puts a freshly enchanted stack in the main hand and returns that same stack, so a caller can
     * add a second enchantment to the held weapon.
     */
    static ItemStack holdEnchanted(Player player, Item item, ResourceKey<Enchantment> enchantment, int level) {
        ItemStack weapon = TestGame.enchanted(item, enchantment, level);
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        return weapon;
    }

    /** Posts the events of one melee hit in the order the game posts them. */
    static void meleeHit(Player attacker, LivingEntity target, boolean critical, float damage) {
        DamageSource source = TestGame.playerAttack(attacker);
        TestGame.post(new AttackEntityEvent(attacker, target));
        // 1.5F is the multiplier carried by the event, and the flag marks the hit as critical, so
        // each test chooses a critical or a plain hit directly.
        TestGame.post(new CriticalHitEvent(attacker, target, 1.5F, critical));
        TestGame.post(new LivingIncomingDamageEvent(target, source, damage));
        TestGame.post(new LivingDamageEvent.Post(target, source, damage));
    }

    @Test
    void jaggedEdgeBleedsAndPoisonCoatedPoisons() {
        Player attacker = TestGame.player("je");
        LivingEntity target = TestGame.spawn(EntityType.VINDICATOR, 1, 0, 0);
        holdEnchanted(attacker, ExampleMod.SCYTHE.get(), ModEnchantments.JAGGED_EDGE, 2).enchant(TestGame.overworld().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(ModEnchantments.POISON_COATED), 1);
        meleeHit(attacker, target, false, 1);
        MobEffectInstance bleed = target.getEffect(ExampleMod.BLEED);
        MobEffectInstance poison = target.getEffect(MobEffects.POISON);
        assertEquals(List.of(1, 160, 0, 120), List.of(bleed.getAmplifier(), bleed.getDuration(), poison.getAmplifier(), poison.getDuration()));
        float healthBefore = target.getHealth();
        // At amplifier 1, BleedEffect's interval is 40 >> 1 = 20 ticks, so the duration passes a
        // multiple of 20 within these 20 ticks and at least one bleed hit lands.
        TestGame.tick(20);
        assertTrue(target.getHealth() < healthBefore);
        // Poison also hurts over time, so this source check is what ties the health loss to
        // bleeding.
        assertTrue(target.getLastDamageSource().is(ModDamageTypes.BLEED));
    }

    @Test
    void criticalStunningCoolsItemsAndBlocksAnchor() {
        Player attacker = TestGame.player("st");
        Player victim = TestGame.player("sv");
        holdEnchanted(attacker, ExampleMod.SCYTHE.get(), ModEnchantments.STUNNING, 3);
        // The victim holds a plain anchor and is gliding, so the stun's effect on both can be
        // checked.
        victim.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.ANCHOR.get()));
        victim.startFallFlying();
        meleeHit(attacker, victim, true, 1);
        // These ten items must all be on cooldown just before the stun ends, and none of them once
        // it has ended.
        List<Item> cooledItems = List.of(Items.ENDER_PEARL, Items.WIND_CHARGE, Items.TRIDENT, ExampleMod.ANCHOR.get(),
                ExampleMod.DAMAGED_ANCHOR.get(), Items.FISHING_ROD, Items.BOW, Items.CROSSBOW, Items.SHIELD, Items.FIREWORK_ROCKET);
        assertFalse(victim.isFallFlying());
        // The test expects this use to leave the stunned victim not using the item, with a refusal
        // shown in the action bar.
        ExampleMod.ANCHOR.get().use(TestGame.overworld(), victim, InteractionHand.MAIN_HAND);
        assertFalse(victim.isUsingItem());
        assertTrue(victim.actionBarMessages.get(0).getString().contains("Cannot throw an anchor while stunned."));
        // Stunning III stuns for 30 ticks: still stunned after 29, free after 30.
        TestGame.tick(29);
        assertTrue(StunManager.isStunned(victim) && cooledItems.stream().allMatch(victim.getCooldowns()::isOnCooldown));
        TestGame.tick(1);
        assertTrue(cooledItems.stream().noneMatch(victim.getCooldowns()::isOnCooldown));
        // Once the stun is over, the same call starts the charge again.
        ExampleMod.ANCHOR.get().use(TestGame.overworld(), victim, InteractionHand.MAIN_HAND);
        assertTrue(victim.isUsingItem());
    }

    @Test
    void lifeStealHealsCappedOnlyForDirectScytheHits() {
        Player attacker = TestGame.player("ls");
        LivingEntity target = TestGame.spawn(EntityType.VINDICATOR, 2, 0, 0);
        // Health starts low, so each heal is visible.
        attacker.setHealth(5);
        holdEnchanted(attacker, ExampleMod.SCYTHE.get(), ModEnchantments.LIFE_STEAL, 2);
        meleeHit(attacker, target, false, 15);
        // At Life Steal II, 15 damage heals 3, a fifth of it, so health goes from 5 to 8.
        assertEquals(8, attacker.getHealth(), 1e-4);
        holdEnchanted(attacker, ExampleMod.DAMAGED_SCYTHE.get(), ModEnchantments.LIFE_STEAL, 2);
        meleeHit(attacker, target, false, 25); // 5 capped to 4
        // The damaged scythe counts as a scythe too: 8 + 4 = 12.
        assertEquals(12, attacker.getHealth(), 1e-4);
        // An indirect hit: the attacker is the cause, the target itself the direct entity.
        TestGame.post(new LivingDamageEvent.Post(target, new DamageSource(TestGame.damageType("player_attack"), target, attacker), 15));
        holdEnchanted(attacker, ExampleMod.SOUL_BLADE.get(), ModEnchantments.LIFE_STEAL, 2);
        meleeHit(attacker, target, false, 15);
        // Neither the indirect hit nor the Soul Blade hit heals, so health stays at 12.
        assertEquals(12, attacker.getHealth(), 1e-4);
    }

    @Test
    void stunRules() {
        Player attacker = TestGame.player("sr");
        Player victim = TestGame.player("srv");
        // A shorter stun does not shorten a longer one: after stuns of 30 and then 10 ticks, 30
        // ticks remain.
        StunManager.stun(victim, 30);
        StunManager.stun(victim, 10);
        assertEquals(30, StunManager.getRemainingTicks(victim));
        TestGame.tick(30);
        assertFalse(StunManager.isStunned(victim));
        holdEnchanted(attacker, ExampleMod.SCYTHE.get(), ModEnchantments.STUNNING, 3);
        // A plain hit on the victim and a critical hit on another mob leave the victim unstunned
        // and its shield free, so a stun needs a critical hit on that target.
        meleeHit(attacker, victim, false, 1);
        meleeHit(attacker, TestGame.spawn(EntityType.VINDICATOR, 3, 0, 0), true, 1);
        assertFalse(StunManager.isStunned(victim) || victim.getCooldowns().isOnCooldown(Items.SHIELD));
        // A critical hit with an unenchanted scythe adds no stun, bleed, poison or heal: health
        // stays at 5 after 15 damage.
        attacker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.SCYTHE.get()));
        attacker.setHealth(5);
        meleeHit(attacker, victim, true, 15);
        assertFalse(StunManager.isStunned(victim) || victim.hasEffect(ExampleMod.BLEED) || victim.hasEffect(MobEffects.POISON));
        assertEquals(5, attacker.getHealth());
    }
}
