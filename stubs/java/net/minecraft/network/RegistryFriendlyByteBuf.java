// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network.RegistryFriendlyByteBuf): a FriendlyByteBuf
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf() { this(RegistryAccess.EMPTY); }
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }
    public RegistryAccess registryAccess() { return registryAccess; }
}
