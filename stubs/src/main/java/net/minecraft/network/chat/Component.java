// Stand-in for Minecraft 1.21.1's Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component implements Message {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private Component(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }
    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    public Component withStyle(ChatFormatting format) { style = style.applyFormat(format); return this; }
    public Style getStyle() { return style; }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        // Uses String.format, which throws on a bad pattern; Minecraft's formatter instead falls
        // back to the unformatted text.
        return String.format(Language.getInstance().getOrDefault(key), resolved);
    }

    @Override public String toString() { return getString(); }
}
