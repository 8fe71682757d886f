/*
 * Hides the name tag of any living entity whose head-slot item carries the concealment
 * enchantment, on the client only. The render handler reads the helmet and passes it to
 * hasConcealment, which looks the enchantment up in the client level's registry and counts any
 * positive level as concealed.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModEnchantments;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

@EventBusSubscriber(value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof LivingEntity entity) {
            ItemStack helmet = entity.getItemBySlot(EquipmentSlot.HEAD);

            if (hasConcealment(helmet)) {
                // Forcing FALSE overrides the default rendering decision, so the tag stays hidden
                // even when it would normally be shown.
                event.setCanRender(TriState.FALSE);
            }
        }
    }

    private static boolean hasConcealment(ItemStack stack) {
        // An empty head slot skips the lookup, and with no client level loaded there is no
        // registry to look in, so the check returns false.
        if (stack.isEmpty() || Minecraft.getInstance().level == null) return false;

        // registryOrThrow and getHolderOrThrow throw if the concealment key is absent from the
        // level's registries.
        Holder<Enchantment> concealment = Minecraft.getInstance().level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ModEnchantments.CONCEALMENT);

        return EnchantmentHelper.getItemEnchantmentLevel(concealment, stack) > 0;
    }
}
