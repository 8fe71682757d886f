package com.example.examplemod.item;

import com.example.examplemod.entity.AnchorProjectile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

/**
 * Thrown like a trident: using it starts charging, and releasing it after a short charge throws an
 * AnchorProjectile holding a copy of the stack.
 */
public class AnchorItem extends SwordItem {
    /**
     * Half a second at 20 ticks per second, as for a trident.
     */
    private static final int MINIMUM_CHARGE_TICKS = 10;
    private static final int MAXIMUM_USE_TICKS = 72000;
    private static final float THROW_VELOCITY = 2.5F;

    /**
     * Null for the full anchor, which repairs with its tier's material.
     */
    private final Item repairItem;

    public AnchorItem(Properties properties) {
        this(Tiers.NETHERITE, null, properties);
    }

    public AnchorItem(Tier tier, Item repairItem, Properties properties) {
        super(tier, properties);
        this.repairItem = repairItem;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repairItem == null ? super.isValidRepairItem(toRepair, repair) : repair.is(repairItem);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAXIMUM_USE_TICKS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || getUseDuration(stack, entity) - timeLeft < MINIMUM_CHARGE_TICKS) {
            return;
        }
        if (level.isClientSide()) {
            return;
        }

        AnchorProjectile projectile = new AnchorProjectile(level, player, stack);
        projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_VELOCITY, 1.0F);
        level.addFreshEntity(projectile);
        // The projectile holds its own copy, so the thrown anchor leaves the hand.
        stack.shrink(1);
    }
}
