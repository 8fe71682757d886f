/*
 * Item behaviour for a Soul Cage: it shows the bound player's name in its tooltip, glints while it
 * holds a soul, and frees that soul when the dropped item is destroyed or falls far below the
 * world. All cage state is read through SoulCageManager. On the server, each release path plays
 * the released sound and then passes the stack and position to releaseFromDestroyedCage.
 */
package com.example.examplemod.item;

import com.example.examplemod.util.SoulCageManager;
import com.example.examplemod.util.SoulCageSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class SoulCageItem extends Item {
    public SoulCageItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        String trappedPlayerName = SoulCageManager.getTrappedPlayerName(stack);
        // An empty name means no name is stored, so an empty cage gets no extra tooltip line.
        if (!trappedPlayerName.isEmpty()) {
            tooltipComponents.add(Component.translatable(
                            "tooltip.stuff_and_additions.soul_cage.bound_to",
                            trappedPlayerName
                    )
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return SoulCageManager.hasTrappedSoul(stack) || super.isFoil(stack);
    }

    @Override
    public void onDestroyed(ItemEntity itemEntity, DamageSource damageSource) {
        // Only the server copy of the entity releases the soul; client copies do nothing here.
        if (itemEntity.level() instanceof ServerLevel level && SoulCageManager.hasTrappedSoul(itemEntity.getItem())) {
            SoulCageSounds.playReleased(level.getServer());
            SoulCageManager.releaseFromDestroyedCage(itemEntity.getItem(), level, itemEntity.position());
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return false;
        }

        if (!SoulCageManager.hasTrappedSoul(stack)) {
            return false;
        }

        // Normal ticking continues until the item is more than 64 blocks below the minimum build
        // height. With a minimum of -64, for example, the release starts below y = -128.
        if (entity.getY() >= level.getMinBuildHeight() - 64) {
            return false;
        }

        SoulCageSounds.playReleased(level.getServer());
        SoulCageManager.releaseFromDestroyedCage(stack, level, entity.position());
        // The entity is removed after the release, and true is returned so the rest of this tick's
        // item update is skipped.
        entity.discard();
        return true;
    }
}
