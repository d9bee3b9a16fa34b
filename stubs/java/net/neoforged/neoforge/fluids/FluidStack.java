// Stand-in for NeoForge's FluidStack (net.neoforged.neoforge.fluids.FluidStack): fluid + amount, saved as {id, amount}.
package net.neoforged.neoforge.fluids;

import com.mojang.logging.LogUtils;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0, true);
    @Nullable private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this(fluid, amount, false); }
    private FluidStack(@Nullable Fluid fluid, int amount, boolean empty) { this.fluid = fluid; this.amount = amount; }

    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack."); this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { grow(-n); }
    public boolean is(Fluid other) { return getFluid() == other; }
    public boolean is(TagKey<Fluid> tag) { return getFluid().is(tag); }
    public FluidStack copy() { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public FluidStack split(int n) { int k = Math.min(n, amount); FluidStack c = copyWithAmount(k); if (!isEmpty()) shrink(k); return c; }
    public String getDescriptionId() { return getFluidType().getDescriptionId(this); }
    public Component getHoverName() { return getFluidType().getDescription(this); }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }
    public static boolean matches(FluidStack a, FluidStack b) { return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b); }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("amount", amount);
        return tag;
    }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }
    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        try {
            CompoundTag t = (CompoundTag) tag;
            ResourceLocation id = ResourceLocation.parse(t.getString("id"));
            Fluid fluid = BuiltInRegistries.FLUID.getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown registry key in minecraft:fluid: " + id));
            if (fluid == Fluids.EMPTY) throw new IllegalArgumentException("Fluid must not be minecraft:empty");
            int amount = t.getInt("amount");
            if (amount < 1) throw new IllegalArgumentException("Value " + amount + " outside of range [1:" + Integer.MAX_VALUE + "]");
            return Optional.of(new FluidStack(fluid, amount));
        } catch (RuntimeException e) {
            LogUtils.getLogger().error("Tried to load invalid fluid: '{}' ({})", tag, e.getMessage());
            return Optional.empty();
        }
    }
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }
    @Override public String toString() { return getAmount() + " " + getFluid(); }
}
