// Stand-in for NeoForge's FluidTank (net.neoforged.neoforge.fluids.capability.templates.FluidTank): one tank
// that saves {"Fluid": {id, amount}} only when not empty; no member is stand-in only.
package net.neoforged.neoforge.fluids.capability.templates;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this.capacity = capacity; }

    public boolean isFluidValid(FluidStack stack) { return true; }
    public int getCapacity() { return capacity; }
    public FluidStack getFluid() { return fluid; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public void setFluid(FluidStack stack) { this.fluid = stack; }
    public boolean isEmpty() { return fluid.isEmpty(); }

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) { fluid = FluidStack.parseOptional(registries, nbt.getCompound("Fluid")); return this; }
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) { if (!fluid.isEmpty()) nbt.put("Fluid", fluid.save(registries)); return nbt; }

    @Override public int getTanks() { return 1; }
    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }
    @Override public int getTankCapacity(int tank) { return getCapacity(); }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return isFluidValid(stack); }

    @Override public int fill(FluidStack resource, FluidAction action) {
        // Matching uses the stub's fluid-only comparison, so stacks that differ only in components
        // merge here but not in NeoForge.
        if (resource.isEmpty() || !isFluidValid(resource) || !fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) {
            if (fluid.isEmpty()) fluid = resource.copyWithAmount(filled); else fluid.grow(filled);
            onContentsChanged();
        }
        return filled;
    }
    @Override public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, fluid)) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }
    @Override public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        FluidStack stack = fluid.copyWithAmount(drained);
        if (action.execute() && drained > 0) { fluid.shrink(drained); onContentsChanged(); }
        return stack;
    }
    protected void onContentsChanged() {}
}
