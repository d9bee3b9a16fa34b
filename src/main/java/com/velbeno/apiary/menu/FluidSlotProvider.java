package com.velbeno.apiary.menu;

import net.neoforged.neoforge.fluids.FluidStack;

/**
 * A menu whose first slots each show a fluid tank while the slot holds no item.
 */
public interface FluidSlotProvider {
    /** Number of leading menu slots with a tank; menu slot i shows tank i. */
    int getFluidSlotCount();

    /** EMPTY when the tank holds nothing. */
    FluidStack getFluidInSlot(int tankIndex);

    /** Capacity of each tank, in mB. */
    int getFluidCapacity();
}
