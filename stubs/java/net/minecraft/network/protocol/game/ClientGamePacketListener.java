// Stand-in for Minecraft's ClientGamePacketListener (net.minecraft.network.protocol.game.ClientGamePacketListener): the client side of game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
