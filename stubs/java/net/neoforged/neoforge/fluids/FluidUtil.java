// Stand-in for NeoForge's FluidUtil (net.neoforged.neoforge.fluids.FluidUtil). The only fluid containers here are
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private FluidUtil() {}

    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount, @Nullable Player player, boolean doFill) {
        ItemStack one = container.copyWithCount(1);
        if (!(one.getItem() instanceof BucketItem b) || b.content != Fluids.EMPTY) return FluidActionResult.FAILURE;
        FluidStack drainable = fluidSource.drain(maxAmount, FluidAction.SIMULATE);
        if (drainable.getAmount() < FluidType.BUCKET_VOLUME || drainable.getFluid().getBucket() == Items.AIR) return FluidActionResult.FAILURE;
        ItemStack filled = new ItemStack(drainable.getFluid().getBucket());
        if (doFill) {
            FluidStack drained = fluidSource.drain(drainable.copyWithAmount(FluidType.BUCKET_VOLUME), FluidAction.EXECUTE);
            if (drained.getAmount() < FluidType.BUCKET_VOLUME) return FluidActionResult.FAILURE;
            if (player != null) player.level().playSound(null, player.blockPosition(), SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return new FluidActionResult(filled);
    }

    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination, int maxAmount, @Nullable Player player, boolean doDrain) {
        ItemStack one = container.copyWithCount(1);
        if (!(one.getItem() instanceof BucketItem b) || b.content == Fluids.EMPTY || maxAmount < FluidType.BUCKET_VOLUME) return FluidActionResult.FAILURE;
        FluidStack content = new FluidStack(b.content, FluidType.BUCKET_VOLUME);
        if (fluidDestination.fill(content, FluidAction.SIMULATE) < FluidType.BUCKET_VOLUME) return FluidActionResult.FAILURE;
        if (doDrain) {
            fluidDestination.fill(content, FluidAction.EXECUTE);
            if (player != null) player.level().playSound(null, player.blockPosition(), SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return new FluidActionResult(new ItemStack(Items.BUCKET));
    }

    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        if (container.isEmpty() || !(container.getItem() instanceof BucketItem b)) return Optional.empty();
        return Optional.of(b.content == Fluids.EMPTY ? FluidStack.EMPTY : new FluidStack(b.content, FluidType.BUCKET_VOLUME));
    }
}
