// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network.FriendlyByteBuf): no netty here, just an
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf() {}

    private FriendlyByteBuf write(Object v) { values.addLast(v); return this; }
    @SuppressWarnings("unchecked") private <T> T read(Class<T> type) {
        if (values.isEmpty()) throw new IndexOutOfBoundsException("No more values in buffer");
        Object v = values.removeFirst();
        if (v != NULL && !type.isInstance(v)) throw new IllegalStateException("Expected " + type.getSimpleName() + " but read " + v);
        return v == NULL ? null : (T) v;
    }
    private static final Object NULL = new Object();

    public int readableBytes() { return values.size(); }
    public boolean isReadable() { return !values.isEmpty(); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return write(pos); }
    public BlockPos readBlockPos() { return read(BlockPos.class); }
    public FriendlyByteBuf writeInt(int v) { return write(v); }
    public int readInt() { return read(Integer.class); }
    public FriendlyByteBuf writeVarInt(int v) { return write(v); }
    public int readVarInt() { return read(Integer.class); }
    public FriendlyByteBuf writeLong(long v) { return write(v); }
    public long readLong() { return read(Long.class); }
    public FriendlyByteBuf writeBoolean(boolean v) { return write(v); }
    public boolean readBoolean() { return read(Boolean.class); }
    public FriendlyByteBuf writeDouble(double v) { return write(v); }
    public double readDouble() { return read(Double.class); }
    public FriendlyByteBuf writeUtf(String s) { return write(s); }
    public String readUtf() { return read(String.class); }
    public FriendlyByteBuf writeUUID(UUID id) { return write(id); }
    public UUID readUUID() { return read(UUID.class); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return write(id); }
    public ResourceLocation readResourceLocation() { return read(ResourceLocation.class); }
    public FriendlyByteBuf writeNbt(@Nullable CompoundTag tag) { return write(tag == null ? NULL : tag.copy()); }
    @Nullable public CompoundTag readNbt() { return read(CompoundTag.class); }
    public <E extends Enum<E>> FriendlyByteBuf writeEnum(E e) { return write(e); }
    public <E extends Enum<E>> E readEnum(Class<E> type) { return read(type); }
}
