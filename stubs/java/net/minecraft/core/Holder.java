// Stand-in for Minecraft's Holder (net.minecraft.core.Holder): a registry entry reference with tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        @Nullable ResourceKey<T> key;
        final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        Reference(T value) { this.value = value; }

        @Override public T value() { return value; }
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
