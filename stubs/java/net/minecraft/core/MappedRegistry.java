// Stand-in for Minecraft's MappedRegistry (net.minecraft.core.MappedRegistry): the simple map-backed registry.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (byLocation.containsKey(k.location())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        if (toId.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> ref = byValue.computeIfAbsent(value, v -> new Holder.Reference<>(this, null, v));
        ref.key = k;
        byLocation.put(k.location(), ref);
        toId.put(value, byId.size());
        byId.add(ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override @Nullable public T get(@Nullable ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byLocation.get(id); return r == null ? null : r.value; }
    @Override @Nullable public T get(@Nullable ResourceKey<T> k) { return k == null ? get((ResourceLocation) null) : get(k.location()); }
    @Override public Optional<T> getOptional(@Nullable ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byLocation.get(id); return r == null ? Optional.empty() : Optional.of(r.value); }
    @Override @Nullable public ResourceLocation getKey(T value) { Holder.Reference<T> r = registered(value); return r == null ? null : r.key.location(); }
    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { Holder.Reference<T> r = registered(value); return r == null ? Optional.empty() : Optional.of(r.key); }
    @Override public int getId(@Nullable T value) { Integer i = value == null ? null : toId.get(value); return i == null ? -1 : i; }
    @Override @Nullable public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value : null; }
    @Override public int size() { return byId.size(); }
    @Override public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.stream().map(r -> (Map.Entry<ResourceKey<T>, T>) new AbstractMap.SimpleImmutableEntry<>(r.key, r.value)).collect(Collectors.toCollection(LinkedHashSet::new));
    }
    @Override public Stream<T> stream() { return byId.stream().map(r -> r.value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return getHolder(k.location()); }
    @Override public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> k) { return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k)); }
    @Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = registered(value); return r == null ? Holder.direct(value) : r; }
    @Override public Holder.Reference<T> createIntrusiveHolder(T value) { return byValue.computeIfAbsent(value, v -> new Holder.Reference<>(this, null, v)); }
    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    @Override public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { HolderSet.Named<T> s = tags.get(tag); return s == null ? List.of() : s; }
    @Override public void bindTag(TagKey<T> tag, List<T> values) {
        HolderSet.Named<T> old = tags.get(tag);
        if (old != null) old.forEach(h -> ((Holder.Reference<T>) h).tags.remove(tag));
        List<Holder<T>> refs = new ArrayList<>();
        for (T v : values) { Holder.Reference<T> r = createIntrusiveHolder(v); r.tags.add(tag); refs.add(r); }
        tags.put(tag, new HolderSet.Named<>(tag, refs));
    }
    @Nullable private Holder.Reference<T> registered(T value) { Holder.Reference<T> r = value == null ? null : byValue.get(value); return r != null && r.key != null ? r : null; }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
