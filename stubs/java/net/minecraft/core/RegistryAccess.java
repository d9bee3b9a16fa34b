// Stand-in for Minecraft's RegistryAccess (net.minecraft.core.RegistryAccess): access to the (built-in) registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
