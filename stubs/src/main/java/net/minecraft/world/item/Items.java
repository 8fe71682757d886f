// Stand-in for Minecraft 1.21.1's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = item();
    public static final Item IRON_INGOT = item();
    public static final Item DIAMOND = item();
    public static final Item NETHERITE_INGOT = item();
    public static final Item ENDER_PEARL = item();
    public static final Item WIND_CHARGE = item();
    public static final Item TRIDENT = item();
    public static final Item FISHING_ROD = item();
    public static final Item BOW = item();
    public static final Item CROSSBOW = item();
    public static final Item SHIELD = item();
    public static final Item FIREWORK_ROCKET = item();
    public static final Item IRON_HELMET = new Item(new Item.Properties().durability(165));

    /**
     * These get default components only, so ender pearls stack to 64, not the game's 16.
     */
    private static Item item() { return new Item(new Item.Properties()); }
}
