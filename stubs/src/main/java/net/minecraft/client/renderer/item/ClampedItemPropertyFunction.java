// Stand-in for Minecraft 1.21.1's ClampedItemPropertyFunction.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
    @Override default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) { return Math.min(1.0F, Math.max(0.0F, unclampedCall(stack, level, entity, seed))); }
}
