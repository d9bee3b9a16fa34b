// Stand-in for Minecraft's FluidState (net.minecraft.world.level.material.FluidState): a fluid's state (source only here).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }
    public BlockState createLegacyBlock() { return fluid.createLegacyState(this); }
    @Override public String toString() { return fluid.toString(); }
}
