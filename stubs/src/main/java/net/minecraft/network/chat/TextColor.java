// Stand-in for Minecraft 1.21.1's TextColor.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only the RGB value; the real class also keeps a named colour's name for serialization.
 */
public record TextColor(int value) {
    public static TextColor fromLegacyFormat(ChatFormatting format) { return format.isColor() ? new TextColor(format.getColor()) : null; }
}
