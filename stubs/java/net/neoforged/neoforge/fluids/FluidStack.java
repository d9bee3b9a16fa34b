// Stand-in for NeoForge's FluidStack (net.neoforged.neoforge.fluids.FluidStack): fluid + amount, saved as {id, amount}.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    @Nullable private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { grow(-n); }
    public FluidStack copy() { return copyWithAmount(amount); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public Component getHoverName() { return getFluidType().getDescription(this); }

    /**
     * Compares only the fluid, because this stub carries no data components; NeoForge's version
     * also compares components.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }
    public static boolean matches(FluidStack a, FluidStack b) { return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b); }

    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("amount", amount);
        return tag;
    }
    /**
     * Reads only id and amount from a compound tag; NeoForge decodes through its codec, components
     * included.
     */
    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        CompoundTag t = (CompoundTag) tag;
        return BuiltInRegistries.FLUID.getOptional(ResourceLocation.parse(t.getString("id"))).map(fluid -> new FluidStack(fluid, t.getInt("amount")));
    }
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }
    @Override public String toString() { return getAmount() + " " + getFluid(); }
}
