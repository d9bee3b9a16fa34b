// Stand-in for Minecraft's NBT tag interface (net.minecraft.nbt.Tag): type ids, copy, string form.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();
    Tag copy();
    default String getAsString() { return toString(); }
}
