// Stand-in for AE2's AEFluidKey (appeng.api.stacks.AEFluidKey): a fluid plus its components, equal by both.
package appeng.api.stacks;

import net.neoforged.neoforge.fluids.FluidStack;

public final class AEFluidKey extends AEKey {
    private final FluidStack stack;

    private AEFluidKey(FluidStack stack) {
        this.stack = stack;
    }

    public static AEFluidKey of(FluidStack stack) {
        return stack.isEmpty() ? null : new AEFluidKey(stack.copyWithAmount(1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEFluidKey k && FluidStack.isSameFluidSameComponents(stack, k.stack);
    }

    @Override
    public int hashCode() {
        return stack.getFluid().hashCode();
    }

    @Override
    public String toString() {
        return "AEFluidKey[" + stack + "]";
    }
}
