// Stand-in for Minecraft's Style (net.minecraft.network.chat.Style): immutable colour and italic flag.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record Style(@Nullable Integer color, @Nullable Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, italic); }
    public Style withItalic(@Nullable Boolean b) { return new Style(color, b); }
    /**
     * Only the colour is applied here, whereas Minecraft's applyFormat also handles italic, bold,
     * reset and the other formats.
     */
    public Style applyFormat(ChatFormatting f) { return withColor(f.getColor()); }
}
