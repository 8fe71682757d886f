/*
 * Decides how a name is shown when a player may be masked. A helmet with the mod's anonymity
 * enchantment swaps the name for a grey, scrambled "Somebody", and other entities keep their own
 * display name. Both helmet checks share one lookup: it resolves the enchantment key through the
 * level's registry and reads its level on the head-slot stack.
 */
package com.example.examplemod;

import com.example.examplemod.registry.ModEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class AnonymityHelper {

    public static Component anonymousName() {
        return Component.literal("Somebody").withStyle(ChatFormatting.GRAY).withStyle(ChatFormatting.OBFUSCATED);
    }

    // Any helmet with anonymity hides names
    public static boolean hasAnonymityHelmet(Player player) {
        return hasEnchantmentOnHelmet(player, ModEnchantments.ANONYMITY);
    }

    // Any helmet with concealment counts
    public static boolean hasConcealmentHelmet(Player player) {
        return hasEnchantmentOnHelmet(player, ModEnchantments.CONCEALMENT);
    }

    private static boolean hasEnchantmentOnHelmet(Player player, ResourceKey<Enchantment> enchantmentKey) {
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        // An empty head slot returns false before the registry is touched.
        if (helmet.isEmpty()) return false;
        // Both OrThrow calls throw rather than return empty if the enchantment registry or the key
        // is absent, so the mod's enchantments must be loaded in this level's registries.
        Holder<Enchantment> enchantment = player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(enchantmentKey);
        // Any level of 1 or more counts; 0 means the helmet lacks the enchantment.
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, helmet) > 0;
    }

    /**
     * Accepts any object. A non-entity, including null, fails both instanceof tests and gets a
     * plain unstyled "Somebody", unlike the grey scrambled one used for masked players.
     */
    public static Component maybeAnonymousName(Object entity) {
        if (entity instanceof Player player && hasAnonymityHelmet(player)) {
            return anonymousName();
        }
        if (entity instanceof Entity mcEntity) {
            return mcEntity.getDisplayName();
        }
        return Component.literal("Somebody");
    }
}
