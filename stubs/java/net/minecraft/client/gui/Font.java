// Stand-in for Minecraft's Font (net.minecraft.client.gui.Font): every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int width(String text) { return 6 * text.length(); }

    public int width(FormattedText text) { return width(text.getString()); }
}
