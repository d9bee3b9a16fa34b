// Stand-in for Minecraft's Registry (net.minecraft.core.Registry): id <-> value with numeric ids and tags. bindTag is stand-in only.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    @Nullable T get(@Nullable ResourceLocation id);
    Optional<T> getOptional(@Nullable ResourceLocation id);
    @Nullable ResourceLocation getKey(T value);
    int getId(@Nullable T value);
    @Nullable T byId(int id);
    Set<ResourceLocation> keySet();
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder.Reference<T> createIntrusiveHolder(T value);
    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    void bindTag(TagKey<T> tag, List<T> values);

    static <T> T register(Registry<? super T> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
    /**
     * This casts to MappedRegistry, so any other Registry throws ClassCastException, while vanilla
     * casts to WritableRegistry.
     */
    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create((ResourceKey<? extends Registry<V>>) registry.key(), id), value);
        return value;
    }
}
