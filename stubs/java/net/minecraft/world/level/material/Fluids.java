// Stand-in for Minecraft's Fluids (net.minecraft.world.level.material.Fluids): the empty fluid and water.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override public Item getBucket() { return Items.AIR; }
    });
    public static final Fluid WATER = register("water", new Fluid() {
        private final FluidType type = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water"));
        @Override public Item getBucket() { return Items.WATER_BUCKET; }
        @Override protected BlockState createLegacyState(FluidState state) { return Blocks.WATER.defaultBlockState(); }
        @Override public FluidType getFluidType() { return type; }
    });

    private static Fluid register(String name, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, name, fluid); }
    private Fluids() {}
}
