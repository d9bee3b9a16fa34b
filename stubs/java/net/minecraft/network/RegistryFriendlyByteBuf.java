// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network.RegistryFriendlyByteBuf): a FriendlyByteBuf
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
