/*
 * Applies custom weapon enchantment effects on the server. Player attacks and anchor projectile
 * hits both go through applyNonStunningWeaponEnchantments for bleed and poison. Stunning runs only
 * on critical hits, and fire aspect is added here only for thrown anchors. Life steal heals the
 * attacker after damage has landed, using the final damage figure. Each effect gets its level from
 * getEnchantmentLevel, and a level of zero or less skips that effect.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.AnchorProjectile;
import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.util.StunManager;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

@EventBusSubscriber(modid = ExampleMod.MODID)
public final class CombatEnchantEvents {

    /**
     * 8 seconds at 20 ticks per second, so 160 ticks.
     */
    private static final int BLEED_DURATION_TICKS = 8 * 20;
    private static final int POISON_DURATION_TICKS = 6 * 20;
    /**
     * Stun length is level times 10 ticks: level 3 gives 30 ticks.
     */
    private static final int STUN_TICKS_PER_LEVEL = 10;
    private static final int FIRE_ASPECT_SECONDS_PER_LEVEL = 4;

    private static final float LIFE_STEAL_PERCENT_PER_LEVEL = 0.10F;
    private static final float LIFE_STEAL_CAP_PER_LEVEL = 2.0F;

    private CombatEnchantEvents() {
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player attacker = event.getEntity();
        // Effects are applied only on the server side of the attack.
        if (attacker.level().isClientSide()) {
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }

        // This runs on every player attack made with the main-hand item, whether or not the hit is
        // critical.
        applyNonStunningWeaponEnchantments(
                attacker.level(),
                attacker.getMainHandItem(),
                target
        );
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Only hits the event marks as critical can stun.
        if (!event.isCriticalHit()) {
            return;
        }

        Player attacker = event.getEntity();
        if (attacker.level().isClientSide()) {
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();

        int stunningLevel = getEnchantmentLevel(
                attacker.level(),
                weapon,
                ModEnchantments.STUNNING
        );

        // applyStunning returns at once for level 0, so a weapon without the enchantment does
        // nothing here.
        applyStunning(target, stunningLevel);
    }

    @SubscribeEvent
    public static void onLifeStealDamage(LivingDamageEvent.Post event) {
        // getNewDamage is the amount after the damage pipeline's reductions, so a reduced hit
        // heals less and a zero-damage hit heals nothing.
        float actualDamageDealt = event.getNewDamage();
        if (actualDamageDealt <= 0.0F) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        // getEntity is the entity credited with the hit, while getDirectEntity is what actually
        // struck; in a melee hit both are the player.
        if (!(event.getSource().getEntity() instanceof Player attacker)) {
            return;
        }

        // Only direct melee hits, not projectiles fired by the player
        if (event.getSource().getDirectEntity() != attacker) {
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();

        // Life steal heals only when the main-hand item is one of the two scythes; on any other
        // item the enchantment has no effect here.
        if (!weapon.is(ExampleMod.SCYTHE.get())
                && !weapon.is(ExampleMod.DAMAGED_SCYTHE.get())) {
            return;
        }

        int lifeStealLevel = getEnchantmentLevel(
                attacker.level(),
                weapon,
                ModEnchantments.LIFE_STEAL
        );

        if (lifeStealLevel <= 0) {
            return;
        }

        // Example at level 2: 15 damage gives 0.20 × 15 = 3 healing, under the cap of 4; 30 damage
        // gives 6, which is cut to 4.
        float healingPercentage = LIFE_STEAL_PERCENT_PER_LEVEL * lifeStealLevel;
        float healingFromDamage = actualDamageDealt * healingPercentage;

        float maximumHealing = LIFE_STEAL_CAP_PER_LEVEL * lifeStealLevel;
        float finalHealing = Math.min(healingFromDamage, maximumHealing);

        if (finalHealing > 0.0F) {
            attacker.heal(finalHealing);
        }
    }

    @SubscribeEvent
    public static void onAnchorProjectileDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        // A canceled hit or one with no damage applies no on-hit effects.
        if (event.isCanceled() || event.getAmount() <= 0.0F) {
            return;
        }

        if (!(event.getSource().getDirectEntity() instanceof AnchorProjectile projectile)) {
            return;
        }

        // The stack the projectile carries supplies the enchantment levels, not the items in the
        // thrower's hands.
        ItemStack thrownAnchor = projectile.getWeaponItem();
        if (thrownAnchor.isEmpty()) {
            return;
        }

        Level level = target.level();

        // Thrown anchors get bleed and poison through the same path as melee attacks, plus fire
        // aspect, which is applied here by hand.
        applyNonStunningWeaponEnchantments(level, thrownAnchor, target);
        applyThrownFireAspect(level, thrownAnchor, target);
    }

    private static void applyNonStunningWeaponEnchantments(
            Level level,
            ItemStack weapon,
            LivingEntity target
    ) {
        int jaggedLevel = getEnchantmentLevel(
                level,
                weapon,
                ModEnchantments.JAGGED_EDGE
        );

        int poisonLevel = getEnchantmentLevel(
                level,
                weapon,
                ModEnchantments.POISON_COATED
        );

        // Both are called every time; each one skips itself when its level is zero.
        applyJaggedEdge(target, jaggedLevel);
        applyPoisonCoated(target, poisonLevel);
    }

    private static void applyJaggedEdge(LivingEntity target, int enchantmentLevel) {
        if (enchantmentLevel <= 0) {
            return;
        }

        // The amplifier is level minus 1, so level 1 gives the base effect and level 3 gives
        // amplifier 2; every level lasts the same 160 ticks.
        target.addEffect(new MobEffectInstance(
                ExampleMod.BLEED,
                BLEED_DURATION_TICKS,
                enchantmentLevel - 1
        ));
    }

    private static void applyPoisonCoated(LivingEntity target, int enchantmentLevel) {
        if (enchantmentLevel <= 0) {
            return;
        }

        // Same level-to-amplifier mapping as bleed, over 120 ticks.
        target.addEffect(new MobEffectInstance(
                MobEffects.POISON,
                POISON_DURATION_TICKS,
                enchantmentLevel - 1
        ));
    }

    private static void applyStunning(LivingEntity target, int enchantmentLevel) {
        if (enchantmentLevel <= 0) {
            return;
        }

        // Stunning has no effect on non-player targets; only players get the cooldowns and the
        // stun.
        if (target instanceof Player targetPlayer) {
            int stunDurationTicks = enchantmentLevel * STUN_TICKS_PER_LEVEL;

            // Block mobility and ranged/defensive items for the duration of the stun
            cooldown(
                    targetPlayer,
                    stunDurationTicks,
                    Items.ENDER_PEARL,
                    Items.WIND_CHARGE,
                    Items.TRIDENT,
                    ExampleMod.ANCHOR.get(),
                    ExampleMod.DAMAGED_ANCHOR.get(),
                    Items.FISHING_ROD,
                    Items.BOW,
                    Items.CROSSBOW,
                    Items.SHIELD,
                    Items.FIREWORK_ROCKET
            );

            // The stun and the item cooldowns use the same tick count, so they end together.
            StunManager.stun(targetPlayer, stunDurationTicks);

            // Elytra flight is cut off, so a stunned player falls instead of gliding on.
            if (targetPlayer.isFallFlying()) {
                targetPlayer.stopFallFlying();
            }
        }
    }

    private static void applyThrownFireAspect(
            Level level,
            ItemStack weapon,
            LivingEntity target
    ) {
        int fireAspectLevel = getEnchantmentLevel(
                level,
                weapon,
                Enchantments.FIRE_ASPECT
        );

        if (fireAspectLevel <= 0) {
            return;
        }

        // Level 2 sets the target burning for 8 seconds.
        target.igniteForSeconds(fireAspectLevel * FIRE_ASPECT_SECONDS_PER_LEVEL);
    }

    private static int getEnchantmentLevel(
            Level level,
            ItemStack stack,
            ResourceKey<Enchantment> enchantmentKey
    ) {
        // Throws if the key is not registered in this level's registries.
        Holder<Enchantment> enchantment = level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(enchantmentKey);

        // Returns 0 when the stack lacks the enchantment, and every caller treats that as "skip".
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack);
    }

    /**
     * Every listed item gets the same cooldown length.
     */
    private static void cooldown(Player player, int ticks, Item... items) {
        for (Item item : items) {
            player.getCooldowns().addCooldown(item, ticks);
        }
    }
}
