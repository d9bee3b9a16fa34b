// Stand-in for Minecraft's CustomData (net.minecraft.world.item.component.CustomData): an immutable wrapped CompoundTag.
package net.minecraft.world.item.component;

import java.util.function.Consumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }
    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CustomData data = stack.getOrDefault(type, EMPTY).update(updater);
        if (data.tag.isEmpty()) stack.remove(type); else stack.set(type, data);
    }
    public CustomData update(Consumer<CompoundTag> updater) { CompoundTag t = tag.copy(); updater.accept(t); return new CustomData(t); }

    public boolean loadInto(BlockEntity be, HolderLookup.Provider registries) {
        CompoundTag before = be.saveCustomOnly(registries);
        CompoundTag merged = before.copy().merge(tag);
        merged.remove("id");
        if (merged.equals(before)) return false;
        // If loading throws, the exception escapes here, unlike Minecraft, which catches it, logs
        // it and reloads the data saved beforehand.
        be.loadCustomOnly(merged, registries);
        be.setChanged();
        return true;
    }
    public boolean contains(String key) { return tag.contains(key); }
    public boolean isEmpty() { return tag.isEmpty(); }
    public CompoundTag copyTag() { return tag.copy(); }
    @Deprecated public CompoundTag getUnsafe() { return tag; }
    @Override public boolean equals(Object o) { return o == this || o instanceof CustomData c && c.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag.toString(); }
}
