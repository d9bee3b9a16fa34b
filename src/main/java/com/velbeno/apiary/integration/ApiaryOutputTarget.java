/*
 * Destination for produced items and fluid; the duplicate flag defaults to doing nothing, so only
 * implementers that use it override it.
 */
package com.velbeno.apiary.integration;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public interface ApiaryOutputTarget {
    int insertItem(ItemStack stack, int amount);

    int insertFluid(FluidStack stack);

    default void setDuplicateInterface(boolean duplicate) {
    }
}
