/*
 * A diamond-tier sword whose anvil repair material comes from a supplier, which is read on each
 * repair check.
 */
package com.example.examplemod.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public class SoulBladeItem extends SwordItem {
    private final Supplier<? extends Item> repairItem;

    public SoulBladeItem(Supplier<? extends Item> repairItem, Properties properties) {
        super(Tiers.DIAMOND, properties);
        this.repairItem = repairItem;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        // Only the repair stack's item type is compared. Its count and components are ignored.
        return repair.is(repairItem.get());
    }
}
