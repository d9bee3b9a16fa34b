// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network.RegistryFriendlyByteBuf): a FriendlyByteBuf
// whose registry access nothing here reads, and its public no-arg constructor is stand-in only.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
