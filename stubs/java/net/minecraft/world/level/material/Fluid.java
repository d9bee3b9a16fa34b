// Stand-in for Minecraft's Fluid (net.minecraft.world.level.material.Fluid): registry entry with a default state,
// a bucket item, a block form and (NeoForge) a FluidType carrying the description id; no member is stand-in only.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    public abstract Item getBucket();
    public final FluidState defaultFluidState() { return new FluidState(this); }
    protected BlockState createLegacyState(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    public FluidType getFluidType() {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(this);
        return new FluidType(FluidType.Properties.create().descriptionId("fluid_type." + id.getNamespace() + "." + id.getPath()));
    }
    @Override public String toString() { return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}"; }
}
