// Stand-in for NeoForge's DeferredHolder (net.neoforged.neoforge.registries.DeferredHolder): a lazy reference to a
// registry entry by key, whose get() throws until the entry is registered; no member is stand-in only.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    private Holder.Reference<R> holder() {
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        return registry.getHolder(key).orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key));
    }
    @SuppressWarnings("unchecked") @Override public T get() { return (T) holder().value(); }
    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public boolean is(TagKey<R> tag) { return holder().is(tag); }
    /**
     * Equals only another DeferredHolder with the same key; NeoForge's also equals any reference
     * holder for that key.
     */
    @Override public boolean equals(Object o) { return this == o || o instanceof DeferredHolder<?, ?> h && h.key == key; }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
