// Stand-in for Minecraft's DefaultedMappedRegistry (net.minecraft.core.DefaultedMappedRegistry): unknown ids/values give the default entry, never null.
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultKey = ResourceLocation.parse(defaultKey); }

    private T defaultValue() {
        T v = super.get(defaultKey);
        // Calls Bootstrap when the default is missing; Minecraft's registry just returns its
        // stored default.
        if (v == null) { Bootstrap.bootStrap(); v = super.get(defaultKey); }
        return v;
    }
    @Override public T get(@Nullable ResourceLocation id) { T v = super.get(id); return v == null ? defaultValue() : v; }
    @Override public ResourceLocation getKey(T value) { ResourceLocation k = super.getKey(value); return k == null ? defaultKey : k; }
    @Override public T byId(int id) { T v = super.byId(id); return v == null ? defaultValue() : v; }
}
