// Stand-in for NeoForge's IClientFluidTypeExtensions (net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions): a fluid's GUI texture and tint.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
    /**
     * Derives texture and tint from the fluid id, where NeoForge returns the extensions registered
     * for its fluid type.
     */
    static IClientFluidTypeExtensions of(Fluid fluid) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        ResourceLocation still = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still");
        int tint = fluid == Fluids.WATER ? 0xFF3F76E4 : 0xFFFFFFFF;
        return new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture(FluidStack stack) { return still; }
            @Override public int getTintColor(FluidStack stack) { return tint; }
        };
    }

    ResourceLocation getStillTexture(FluidStack stack);

    int getTintColor(FluidStack stack);
}
