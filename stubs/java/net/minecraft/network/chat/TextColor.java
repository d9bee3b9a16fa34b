// Stand-in for Minecraft's TextColor (net.minecraft.network.chat.TextColor): an RGB text colour.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF); }
    @Nullable public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? fromRgb(f.getColor()) : null; }
    public int getValue() { return value; }
    @Override public String toString() { return String.format("#%06X", value); }
}
