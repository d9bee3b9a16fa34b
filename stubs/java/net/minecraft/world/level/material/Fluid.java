// Stand-in for Minecraft's Fluid (net.minecraft.world.level.material.Fluid): registry entry with a default state,
package net.minecraft.world.level.material;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    private final Holder.Reference<Fluid> builtInRegistryHolder = BuiltInRegistries.FLUID.createIntrusiveHolder(this);
    private FluidState defaultFluidState;
    @Nullable private FluidType fluidType;

    protected Fluid() {}

    public final FluidState defaultFluidState() { if (defaultFluidState == null) defaultFluidState = new FluidState(this); return defaultFluidState; }
    public Item getBucket() {
        for (Item item : BuiltInRegistries.ITEM) if (item instanceof BucketItem b && b.content == this) return item;
        return Items.AIR;
    }
    protected BlockState createLegacyState(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    public boolean isSame(Fluid other) { return other == this; }
    public boolean is(TagKey<Fluid> tag) { return builtInRegistryHolder.is(tag); }
    public boolean isSource(FluidState state) { return true; }
    public FluidType getFluidType() {
        if (fluidType == null) {
            ResourceLocation id = BuiltInRegistries.FLUID.getKey(this);
            fluidType = new FluidType(FluidType.Properties.create().descriptionId("fluid_type." + id.getNamespace() + "." + id.getPath().replace('/', '.')));
        }
        return fluidType;
    }
    @Deprecated public Holder.Reference<Fluid> builtInRegistryHolder() { return builtInRegistryHolder; }
    @Override public String toString() { return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}"; }
}
