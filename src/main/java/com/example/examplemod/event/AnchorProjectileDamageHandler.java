/*
 * Adds flat bonus damage when a living entity is hit directly by an AnchorProjectile. The bonus
 * depends on the item the projectile carries: about 2.67 for the damaged anchor, about 6.22 for
 * the finished anchor, and nothing for any other item.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.AnchorProjectile;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = ExampleMod.MODID)
public final class AnchorProjectileDamageHandler {

    /**
     * Works out to about 6.22 extra damage points, against about 2.67 for the damaged anchor.
     */
    private static final float FINISHED_ANCHOR_BONUS = 28.0F / 4.5F;
    private static final float DAMAGED_ANCHOR_BONUS = 12.0F / 4.5F;

    private AnchorProjectileDamageHandler() {
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getDirectEntity() instanceof AnchorProjectile projectile)) {
            return;
        }

        ItemStack weapon = projectile.getWeaponItem();

        // The damaged anchor is checked first and returns early, so a hit gets at most one of the
        // two bonuses.
        if (weapon.is(ExampleMod.DAMAGED_ANCHOR.get())) {
            event.setAmount(event.getAmount() + DAMAGED_ANCHOR_BONUS);
            return;
        }

        if (weapon.is(ExampleMod.ANCHOR.get())) {
            event.setAmount(event.getAmount() + FINISHED_ANCHOR_BONUS);
        }
    }
}
