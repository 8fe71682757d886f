package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.util.StunManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

/**
 * Prevents stunned players from using an anchor.
 */
@EventBusSubscriber(modid = ExampleMod.MODID)
public final class StunnedItemUseEvents {
    private StunnedItemUseEvents() {
    }

    /**
     * Cancels anchor use by a stunned player and shows the reason in the action bar. Client-side
     * calls are ignored.
     */
    @SubscribeEvent
    public static void onStartUsingItem(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }
        if (!StunManager.isStunned(player)) {
            return;
        }

        ItemStack usedItem = event.getItem();
        if (!usedItem.is(ExampleMod.ANCHOR.get())) {
            return;
        }

        // Cancelling alone leaves the use state set, so stopUsingItem also ends it on the server.
        event.setCanceled(true);
        player.stopUsingItem();
        // true shows the message in the action bar, not the chat.
        player.displayClientMessage(Component.literal("§cCannot throw an anchor while stunned."), true);
    }
}
