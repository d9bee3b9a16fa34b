// Stand-in for NeoForge's FluidActionResult (net.neoforged.neoforge.fluids.FluidActionResult).
package net.neoforged.neoforge.fluids;

import net.minecraft.world.item.ItemStack;

public class FluidActionResult {
    public static final FluidActionResult FAILURE = new FluidActionResult(ItemStack.EMPTY);
    private final ItemStack result;

    public FluidActionResult(ItemStack result) { this.result = result; }
    /**
     * Any instance but FAILURE counts as success here, where NeoForge's result stores a success
     * flag.
     */
    public boolean isSuccess() { return this != FAILURE; }
    public ItemStack getResult() { return result; }
}
