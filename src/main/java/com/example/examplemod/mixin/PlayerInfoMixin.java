/*
 * Client-side mixin that swaps a tab-list entry's display name for the anonymous name when the
 * listed player, looked up in the client's current level, wears a concealment helmet.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AnonymityHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the tab-list name of any player wearing a concealment helmet
 * with the anonymous name.
 */
@Mixin(PlayerInfo.class)
public class PlayerInfoMixin {

    /**
     * Runs at return so the original name is computed first. It is replaced through the
     * cancellable callback only when every check passes.
     */
    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void anonymousEnchantments$concealTabName(CallbackInfoReturnable<Component> cir) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        PlayerInfo self = (PlayerInfo) (Object) this;
        if (self.getProfile() == null) {
            return;
        }

        // Players who are not loaded in the client's level are not found, so their normal name
        // stays.
        Player player = mc.level.getPlayerByUUID(self.getProfile().getId());
        if (player != null && AnonymityHelper.hasConcealmentHelmet(player)) {
            cir.setReturnValue(AnonymityHelper.anonymousName());
        }
    }
}
