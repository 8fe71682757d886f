/*
 * Stops stunned players from casting Iron's Spells 'n Spellbooks spells: register puts
 * onSpellPreCast on the NeoForge game bus, which asks StunManager on each cast, then cancels it
 * and tells the player why.
 */
package com.example.examplemod.compat;

import com.example.examplemod.util.StunManager;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Loaded by CompatLoader only when Iron's Spells 'n Spellbooks is present: stunned players cannot
 * cast spells.
 */
public final class IronsSpellbooksCompat {
    private IronsSpellbooksCompat() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(SpellPreCastEvent.class, IronsSpellbooksCompat::onSpellPreCast);
    }

    private static void onSpellPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();
        // Client-side events pass through untouched, so only the server cancels the cast and sends
        // the notice.
        if (player.level().isClientSide() || !StunManager.isStunned(player)) {
            return;
        }

        event.setCanceled(true);
        // Passing true shows the text above the hotbar instead of in chat.
        player.displayClientMessage(Component.literal("§cCannot cast spells while stunned."), true);
    }
}
