/*
 * A sword-type weapon whose repair material can be set for each instance. The one-argument
 * constructor builds a Netherite-tier scythe. The other takes any tier and a repair item, and a
 * non-null repair item replaces the tier's repair check.
 */
package com.example.examplemod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

public class ScytheItem extends SwordItem {
    /**
     * Null for the full scythe, which repairs with its tier's material.
     */
    private final Item repairItem;

    public ScytheItem(Properties properties) {
        this(Tiers.NETHERITE, null, properties);
    }

    public ScytheItem(Tier tier, Item repairItem, Properties properties) {
        super(tier, properties);
        this.repairItem = repairItem;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repairItem == null ? super.isValidRepairItem(toRepair, repair) : repair.is(repairItem);
    }
}
