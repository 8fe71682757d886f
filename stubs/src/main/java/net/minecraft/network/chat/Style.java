// Stand-in for Minecraft 1.21.1's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean obfuscated) {
    public static final Style EMPTY = new Style(null, false);

    public Style applyFormat(ChatFormatting format) { return format.isColor() ? new Style(TextColor.fromLegacyFormat(format), obfuscated) : new Style(color, obfuscated || format == ChatFormatting.OBFUSCATED); }
}
