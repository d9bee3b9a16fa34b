// Stand-in for Minecraft's DataComponentType (net.minecraft.core.component.DataComponentType): with no DFU codecs here,
// a type is built from an encoder and decoder pair that ItemStack save and parse use, and that constructor, encodeValue and decodeValue are stand-in only.
package net.minecraft.core.component;

import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;

public class DataComponentType<T> {
    private final Function<T, Tag> encoder;
    private final Function<Tag, T> decoder;

    public DataComponentType(Function<T, Tag> encoder, Function<Tag, T> decoder) { this.encoder = encoder; this.decoder = decoder; }

    public Tag encodeValue(T value) { return encoder.apply(value); }
    public T decodeValue(Tag tag) { return decoder.apply(tag); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
}
