// Stand-in for Minecraft's ComponentContents (net.minecraft.network.chat.ComponentContents): what a component says before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the resolved plain text of these contents. */
    String resolve();
}
