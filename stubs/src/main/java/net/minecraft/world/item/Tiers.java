// Stand-in for Minecraft 1.21.1's Tiers.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * The game's tiers also carry mining speed, enchantability and an incorrect-blocks tag, all left
 * out here.
 */
public enum Tiers implements Tier {
    IRON(250, 2.0F, () -> Ingredient.of(Items.IRON_INGOT)),
    DIAMOND(1561, 3.0F, () -> Ingredient.of(Items.DIAMOND)),
    NETHERITE(2031, 4.0F, () -> Ingredient.of(Items.NETHERITE_INGOT));

    private final int uses;
    private final float damage;
    private final Supplier<Ingredient> repairIngredient;

    Tiers(int uses, float damage, Supplier<Ingredient> repairIngredient) { this.uses = uses; this.damage = damage; this.repairIngredient = repairIngredient; }
    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public Ingredient getRepairIngredient() { return repairIngredient.get(); }
}
