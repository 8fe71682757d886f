/*
 * When a player kills a villager with a direct hit, using a main-hand weapon that has durability
 * and Soul Stealer, the villager drops a Trapped Soul and the weapon's maximum durability drops.
 * The first drop records the original maximum in the stack's custom data. Each later cut is then a
 * fixed fraction of that original, not of the shrinking current maximum. The weapon is destroyed
 * once a cut would leave no usable durability.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.item.SoulBladeItem;
import com.example.examplemod.registry.ModEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Applies Soul Stealer's effects when a villager dies: a Trapped Soul drops and the killing
 * weapon loses part of its maximum durability.
 *
 * <p>The durability loss is applied by lowering {@link DataComponents#MAX_DAMAGE} with
 * {@link ItemStack#set}.</p>
 */
@EventBusSubscriber(modid = ExampleMod.MODID)
public final class SoulStealerEvents {
    /**
     * The cut per soul is ceil(original / divisor), so an undamaged weapon breaks by its fourth
     * soul at the latest. For example, 250 loses 63 per soul: 250, 187, 124, 61, then a negative
     * value, which breaks it.
     */
    private static final int NORMAL_DURABILITY_DIVISOR = 4;
    /**
     * Soul Blades lose an eighth per soul; for example 250 loses 32 per soul and breaks on the
     * eighth soul.
     */
    private static final int SOUL_BLADE_DURABILITY_DIVISOR = 8;
    /**
     * Custom-data key that holds the weapon's maximum from before its first cut.
     */
    private static final String ORIGINAL_MAX_DURABILITY_KEY =
            "stuff_and_additions.soul_stealer_original_max_durability";

    private SoulStealerEvents() {
    }

    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        // Runs on the server only.
        if (!(event.getEntity() instanceof Villager villager) || villager.level().isClientSide()) {
            return;
        }
        if (!(event.getSource().getEntity() instanceof Player killer)) {
            return;
        }

        // Only kills dealt directly by the player count; projectiles and other indirect
        // sources do not.
        if (event.getSource().getDirectEntity() != killer) {
            return;
        }

        // The main-hand stack is the one examined and reduced.
        ItemStack weapon = killer.getMainHandItem();
        // A maximum of zero or less means the item takes no durability damage, so it is skipped.
        if (weapon.isEmpty() || weapon.getMaxDamage() <= 0) {
            return;
        }

        int soulStealerLevel = getEnchantmentLevel(villager, weapon, ModEnchantments.SOUL_STEALER);
        if (soulStealerLevel <= 0) {
            return;
        }

        // The soul drops before the durability cut, so it still drops when the weapon breaks.
        villager.spawnAtLocation(ExampleMod.TRAPPED_SOUL.get());
        reduceMaximumDurability(weapon, killer);
    }

    /**
     * Stores the original maximum durability on first use and removes a fixed fraction of it per
     * soul from the current maximum. The weapon breaks once the reduced maximum would reach zero
     * or no longer exceed its current damage.
     */
    private static void reduceMaximumDurability(ItemStack weapon, Player wielder) {
        int originalMaximumDurability = getOrStoreOriginalMaximumDurability(weapon);
        if (originalMaximumDurability <= 0) {
            return;
        }

        int durabilityDivisor = isSoulBlade(weapon) ? SOUL_BLADE_DURABILITY_DIVISOR : NORMAL_DURABILITY_DIVISOR;
        int durabilityRemovedPerSoul = (int) Math.ceil(
                (double) originalMaximumDurability / durabilityDivisor);
        // Subtracts from the current, already reduced maximum, so the cuts add up over kills.
        int reducedMaximumDurability = weapon.getMaxDamage() - durabilityRemovedPerSoul;
        // Also breaks when current damage would fill the new maximum; for example, with damage 200
        // and a maximum of 250, a cut of 63 leaves 187, which is no more than 200, so the weapon
        // breaks.
        if (reducedMaximumDurability <= 0 || weapon.getDamageValue() >= reducedMaximumDurability) {
            breakWeapon(weapon, wielder);
        } else {
            // Setting MAX_DAMAGE on the stack overrides the item's default maximum for this stack
            // only.
            weapon.set(DataComponents.MAX_DAMAGE, reducedMaximumDurability);
        }
    }

    private static boolean isSoulBlade(ItemStack weapon) {
        return weapon.is(ExampleMod.SOUL_BLADE.get()) || weapon.getItem() instanceof SoulBladeItem;
    }

    private static int getOrStoreOriginalMaximumDurability(ItemStack weapon) {
        CustomData customData = weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag customTag = customData.copyTag();
        // The stored value is read only when it is an int tag; otherwise the current maximum is
        // written in its place.
        if (customTag.contains(ORIGINAL_MAX_DURABILITY_KEY, Tag.TAG_INT)) {
            return customTag.getInt(ORIGINAL_MAX_DURABILITY_KEY);
        }

        int originalMaximumDurability = weapon.getMaxDamage();
        if (originalMaximumDurability > 0) {
            // The original is recorded only when positive, so the first recorded value fixes the
            // cut for all later kills.
            CustomData.update(DataComponents.CUSTOM_DATA, weapon,
                    tag -> tag.putInt(ORIGINAL_MAX_DURABILITY_KEY, originalMaximumDurability));
        }
        return originalMaximumDurability;
    }

    private static void breakWeapon(ItemStack weapon, Player wielder) {
        Item brokenItem = weapon.getItem();
        weapon.shrink(1);
        wielder.onEquippedItemBroken(brokenItem, EquipmentSlot.MAINHAND);
    }

    /**
     * Looks up the enchantment in the villager's level registry; getHolderOrThrow throws when the
     * key is not registered.
     */
    private static int getEnchantmentLevel(Villager villager,
            ItemStack stack,
            ResourceKey<Enchantment> enchantmentKey) {
        Holder<Enchantment> enchantment = villager.level()
                .registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(enchantmentKey);
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack);
    }
}
