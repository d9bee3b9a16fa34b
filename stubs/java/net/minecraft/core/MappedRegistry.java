// Stand-in for Minecraft's MappedRegistry (net.minecraft.core.MappedRegistry): the simple map-backed registry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Registration here never checks whether the registry is frozen, whereas Minecraft's register
     * throws IllegalStateException once the registry is frozen.
     */
    public void register(ResourceKey<T> k, T value) {
        if (byLocation.containsKey(k.location())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        Holder.Reference<T> ref = createIntrusiveHolder(value);
        ref.key = k;
        byLocation.put(k.location(), ref);
        byId.add(ref);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override @Nullable public T get(@Nullable ResourceLocation id) { Holder.Reference<T> r = byLocation.get(id); return r == null ? null : r.value; }
    @Override public Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)).map(r -> r.value); }
    @Override @Nullable public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null || r.key == null ? null : r.key.location(); }
    @Override public int getId(@Nullable T value) { return byId.indexOf(byValue.get(value)); }
    @Override @Nullable public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value : null; }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public Iterator<T> iterator() { return byId.stream().map(r -> r.value).iterator(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.location())); }
    /**
     * This stub makes an intrusive holder for any registry, whereas Minecraft's throws
     * IllegalStateException unless the registry was built with intrusive holders.
     */
    @Override public Holder.Reference<T> createIntrusiveHolder(T value) { return byValue.computeIfAbsent(value, Holder.Reference::new); }
    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    @Override public void bindTag(TagKey<T> tag, List<T> values) {
        HolderSet.Named<T> old = tags.get(tag);
        if (old != null) old.forEach(h -> ((Holder.Reference<T>) h).tags.remove(tag));
        List<Holder<T>> refs = new ArrayList<>();
        for (T v : values) { Holder.Reference<T> r = createIntrusiveHolder(v); r.tags.add(tag); refs.add(r); }
        tags.put(tag, new HolderSet.Named<>(tag, refs));
    }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
