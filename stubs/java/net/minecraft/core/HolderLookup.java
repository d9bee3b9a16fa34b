// Stand-in for Minecraft's HolderLookup (net.minecraft.core.HolderLookup): only the Provider type that serialisation passes around.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
