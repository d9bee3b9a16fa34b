// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network.FriendlyByteBuf): no netty here, just an
// in-memory FIFO of written values read back in the same order, and its public no-arg constructor is stand-in only.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { values.addLast(pos); return this; }
    public BlockPos readBlockPos() { return (BlockPos) values.removeFirst(); }
}
