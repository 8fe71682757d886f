// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EquipmentSlotGroup.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
