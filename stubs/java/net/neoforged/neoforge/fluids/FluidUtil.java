// Stand-in for NeoForge's FluidUtil (net.neoforged.neoforge.fluids.FluidUtil): the only fluid containers here are
// vanilla-style BucketItems (exactly 1000 mB in or out, as NeoForge's bucket wrapper does); no member is stand-in only.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private FluidUtil() {}

    // Fills an empty bucket; the stand-in world plays no sound.
    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount, @Nullable Player player, boolean doFill) {
        if (!(container.getItem() instanceof BucketItem b) || b.content != Fluids.EMPTY) return FluidActionResult.FAILURE;
        FluidStack drainable = fluidSource.drain(maxAmount, FluidAction.SIMULATE);
        if (drainable.getAmount() < FluidType.BUCKET_VOLUME || drainable.getFluid().getBucket() == Items.AIR) return FluidActionResult.FAILURE;
        if (doFill) fluidSource.drain(drainable.copyWithAmount(FluidType.BUCKET_VOLUME), FluidAction.EXECUTE);
        return new FluidActionResult(new ItemStack(drainable.getFluid().getBucket()));
    }

    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        if (container.isEmpty() || !(container.getItem() instanceof BucketItem b)) return Optional.empty();
        return Optional.of(b.content == Fluids.EMPTY ? FluidStack.EMPTY : new FluidStack(b.content, FluidType.BUCKET_VOLUME));
    }
}
