// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.enchantment.Enchantment: a data-driven entry, no effects.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
