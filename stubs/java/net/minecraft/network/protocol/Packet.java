// Stand-in for Minecraft's Packet (net.minecraft.network.protocol.Packet): a message for a packet listener (delivered in memory here).
package net.minecraft.network.protocol;

public interface Packet<T> {}
