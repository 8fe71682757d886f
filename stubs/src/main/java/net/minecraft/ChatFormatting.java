// Stand-in for Minecraft 1.21.1's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only three of Minecraft's formatting codes exist in this stub.
     */
    DARK_PURPLE(0xAA00AA), GRAY(0xAAAAAA), OBFUSCATED(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
}
