/*
 * Handles server-side player events for trapping souls in Soul Cages. At highest priority on a
 * player's death, it tries to capture the victim into an empty Soul Cage. It tries the killer's
 * off-hand cage first, when the kill used a Soul Blade carrying Soul Stealer, and otherwise an
 * empty cage the victim holds; a successful capture uses up the cage. Clone, respawn and login
 * handlers hand the trapped state and the follow-up work to SoulCageManager; respawn and login run
 * later on the server task queue. Inside the soul-cage dimension, blindness, mining fatigue and
 * weakness are refreshed on entry and every 20 ticks, and removed on leaving. A dropped cage
 * holding a soul releases it when its item entity expires.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.util.SoulCageManager;
import com.example.examplemod.util.SoulCageSounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemExpireEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Lifecycle rules for players trapped by Soul Cages.
 */
@EventBusSubscriber(modid = ExampleMod.MODID)
public final class SoulCageEvents {
    /**
     * 220 ticks is 11 seconds. With a check every 20 ticks and a refresh once 80 or fewer ticks
     * remain, the effect never runs out while the player stays in the dimension; for example 220
     * falls to 80 after 140 ticks, then refreshes back to 220.
     */
    private static final int SOUL_CAGE_EFFECT_DURATION = 220;
    /**
     * Amplifier 254 shows as level 255. addSoulCageEffect also uses this value to recognise the
     * cage's own effect instances.
     */
    private static final int SOUL_CAGE_EFFECT_AMPLIFIER = 254;

    private SoulCageEvents() {
    }

    /**
     * Highest priority makes capture run before lower-priority death handlers. A victim who is
     * already trapped is never captured again.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim) || SoulCageManager.isPlayerTrapped(victim)) {
            return;
        }
        // SoulCageManager.capturePlayer and the sounds need a ServerLevel.
        if (!(victim.level() instanceof ServerLevel deathLevel)) {
            return;
        }
        // Prefer the killer's off-hand cage; if that capture does not happen, fall back to an
        // empty cage held by the victim.
        if (tryCaptureWithKillerCage(event, victim, deathLevel)) {
            return;
        }
        tryCaptureWithOwnCage(victim, deathLevel);
    }

    /**
     * Returns true only when the capture completed. Every earlier false return leaves the killer's
     * items untouched, so the caller falls through to the victim's own cage.
     */
    private static boolean tryCaptureWithKillerCage(LivingDeathEvent event, ServerPlayer victim, ServerLevel deathLevel) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) {
            return false;
        }
        // getWeaponItem can return null, for example for a death with no weapon, so null is
        // checked before the item test.
        ItemStack weapon = event.getSource().getWeaponItem();
        if (weapon == null || !weapon.is(ExampleMod.SOUL_BLADE.get())) {
            return false;
        }
        // The Soul Blade only captures when it carries Soul Stealer.
        if (getSoulStealerLevel(victim, weapon) <= 0) {
            return false;
        }

        ItemStack offhandCage = killer.getOffhandItem();
        // Only an empty cage is used; a cage already holding a soul is skipped.
        if (!offhandCage.is(ExampleMod.SOUL_CAGE.get()) || SoulCageManager.hasTrappedSoul(offhandCage)) {
            return false;
        }
        // When capturePlayer reports failure, neither the cage nor the blade is consumed.
        if (!SoulCageManager.capturePlayer(victim, offhandCage, deathLevel, victim.position())) {
            return false;
        }
        SoulCageSounds.playTrapped(deathLevel.getServer());

        // A successful capture consumes the off-hand cage and breaks the Soul Blade.
        killer.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        breakSoulBlade(killer, weapon);
        return true;
    }

    /**
     * Needs no killer or weapon, so it covers any cause of death, as long as the victim holds an
     * empty cage.
     */
    private static boolean tryCaptureWithOwnCage(ServerPlayer victim, ServerLevel deathLevel) {
        InteractionHand cageHand = findEmptyHeldCage(victim);
        if (cageHand == null) {
            return false;
        }
        ItemStack cage = victim.getItemInHand(cageHand);
        if (!SoulCageManager.capturePlayer(victim, cage, deathLevel, victim.position())) {
            return false;
        }
        SoulCageSounds.playTrapped(deathLevel.getServer());
        victim.setItemInHand(cageHand, ItemStack.EMPTY);
        return true;
    }

    /**
     * The main hand is checked first, so when both hands hold empty cages, the main-hand cage is
     * used. Returns null when neither hand qualifies.
     */
    private static InteractionHand findEmptyHeldCage(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        if (mainHand.is(ExampleMod.SOUL_CAGE.get()) && !SoulCageManager.hasTrappedSoul(mainHand)) {
            return InteractionHand.MAIN_HAND;
        }
        ItemStack offHand = player.getOffhandItem();
        if (offHand.is(ExampleMod.SOUL_CAGE.get()) && !SoulCageManager.hasTrappedSoul(offHand)) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    private static int getSoulStealerLevel(ServerPlayer victim, ItemStack weapon) {
        Holder<Enchantment> enchantment = victim.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ModEnchantments.SOUL_STEALER);
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, weapon);
    }

    /**
     * The item is read before shrink(1), because an emptied stack reports air.
     * onEquippedItemBroken then plays the main-hand break effects for the real item.
     */
    private static void breakSoulBlade(ServerPlayer killer, ItemStack weapon) {
        Item brokenItem = weapon.getItem();
        weapon.shrink(1);
        killer.onEquippedItemBroken(brokenItem, EquipmentSlot.MAINHAND);
    }

    /**
     * Copies the trapped state to the replacement player created after death.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death copy the trapped state; other clones are ignored.
        if (!event.isWasDeath()
                || !(event.getOriginal() instanceof ServerPlayer original)
                || !(event.getEntity() instanceof ServerPlayer replacement)) {
            return;
        }
        SoulCageManager.copyTrappedState(original, replacement);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.getServer() == null) {
            return;
        }
        // Defer respawn handling to the server's task queue.
        player.getServer().execute(() -> SoulCageManager.handlePlayerRespawn(player));
    }

    @SubscribeEvent
    public static void onSoulCageExpire(ItemExpireEvent event) {
        // The event carries the expiring item entity; its stack and position feed the release.
        ItemStack stack = event.getEntity().getItem();
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)
                || !stack.is(ExampleMod.SOUL_CAGE.get())
                || !SoulCageManager.hasTrappedSoul(stack)) {
            return;
        }
        SoulCageSounds.playReleased(serverLevel.getServer());
        SoulCageManager.releaseFromDestroyedCage(stack, serverLevel, event.getEntity().position());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.getServer() == null) {
            return;
        }
        // Defer login handling to the server's task queue.
        player.getServer().execute(() -> SoulCageManager.handlePlayerLogin(player));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !player.level().dimension().equals(SoulCageManager.SOUL_CAGE_LEVEL)) {
            return;
        }
        // Limits the effect refresh to once every 20 ticks.
        if (player.tickCount % 20 != 0) {
            return;
        }
        applySoulCageEffects(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        boolean enteredSoulCage = event.getTo().equals(SoulCageManager.SOUL_CAGE_LEVEL);
        // Moving within the soul-cage dimension counts as entering, not leaving, so the effects
        // are not removed.
        boolean leftSoulCage = event.getFrom().equals(SoulCageManager.SOUL_CAGE_LEVEL) && !enteredSoulCage;
        if (enteredSoulCage) {
            applySoulCageEffects(player);
        }
        if (leftSoulCage) {
            removeSoulCageEffects(player);
        }
        // keepPlayerInCage only runs for a trapped player who changed to some other dimension, and
        // it runs after the current event on the server task queue.
        if (!SoulCageManager.isPlayerTrapped(player) || enteredSoulCage) {
            return;
        }
        if (player.getServer() != null) {
            player.getServer().execute(() -> SoulCageManager.keepPlayerInCage(player));
        }
    }

    private static void applySoulCageEffects(ServerPlayer player) {
        addSoulCageEffect(player, MobEffects.BLINDNESS);
        addSoulCageEffect(player, MobEffects.DIG_SLOWDOWN);
        addSoulCageEffect(player, MobEffects.WEAKNESS);
    }

    /**
     * The new instance is neither ambient nor visible but shows its icon. An existing instance
     * with a different amplifier, such as one from a potion, never matches the skip test, so it is
     * replaced on every check.
     */
    private static void addSoulCageEffect(ServerPlayer player, Holder<MobEffect> effect) {
        MobEffectInstance existing = player.getEffect(effect);
        // Skip the refresh while the cage effect still has more than 80 ticks left.
        if (existing != null
                && existing.getAmplifier() == SOUL_CAGE_EFFECT_AMPLIFIER
                && existing.getDuration() > 80) {
            return;
        }
        player.addEffect(new MobEffectInstance(effect, SOUL_CAGE_EFFECT_DURATION, SOUL_CAGE_EFFECT_AMPLIFIER, false, false, true));
    }

    /**
     * Removes these effects whatever their source, not only the cage's own instances.
     */
    private static void removeSoulCageEffects(ServerPlayer player) {
        player.removeEffect(MobEffects.BLINDNESS);
        player.removeEffect(MobEffects.DIG_SLOWDOWN);
        player.removeEffect(MobEffects.WEAKNESS);
    }
}
