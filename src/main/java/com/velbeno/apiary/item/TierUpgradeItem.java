/*
 * Item that, when used on a block matching the source supplier, swaps that block for the target
 * block and moves its contents over. On the server, useOn copies and clears each non-empty item
 * slot of a TieredModule and each non-empty tank of an OutputBlockEntity. It then replaces the
 * block, keeping matching state properties, and reinserts the items and fluids into the new block
 * entity. Items that do not fit are dropped. One upgrade item is consumed unless the player is in
 * creative mode.
 */
package com.velbeno.apiary.item;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.blockentity.TieredModule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Right-click on a placed block of the source type to replace it with the
 * target block, carrying over its items and fluids.
 */
public class TierUpgradeItem extends Item {

    /**
     * Both suppliers are resolved with get() only inside useOn, not at construction.
     */
    private final Supplier<? extends Block> fromBlock;
    private final Supplier<? extends Block> toBlock;

    public TierUpgradeItem(Supplier<? extends Block> fromBlock,
                           Supplier<? extends Block> toBlock,
                           Properties properties) {
        super(properties);
        this.fromBlock = fromBlock;
        this.toBlock = toBlock;
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext ctx,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.mystianapiary.tier_upgrade")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.mystianapiary.tier_upgrade.no_skip")
                .withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, ctx, tooltip, flag);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);

        // Only an exact block match qualifies, so any other block, including another tier, returns
        // PASS and the use goes on to other handling.
        if (state.getBlock() != fromBlock.get()) {
            return InteractionResult.PASS;
        }
        // The client reports success but moves nothing; the server does all the copying, swapping
        // and reinserting.
        if (level.isClientSide) {
            return InteractionResult.sidedSuccess(true);
        }

        // Snapshot and clear the old items and fluids.
        BlockEntity oldBe = level.getBlockEntity(pos);
        List<ItemStack> items = new ArrayList<>();
        List<FluidStack> fluids = new ArrayList<>();

        // Each slot is cleared right after it is copied, so when the block is replaced the
        // contents exist only in the snapshot lists.
        if (oldBe instanceof TieredModule tm) {
            ItemStackHandler oh = tm.getItemHandler();
            for (int i = 0; i < oh.getSlots(); i++) {
                ItemStack s = oh.getStackInSlot(i);
                if (!s.isEmpty()) {
                    items.add(s.copy());
                    oh.setStackInSlot(i, ItemStack.EMPTY);
                }
            }
        }
        if (oldBe instanceof OutputBlockEntity oldOut) {
            for (int i = 0; i < oldOut.getSlotCount(); i++) {
                FluidTank t = oldOut.getFluidTank(i);
                if (t != null && !t.isEmpty()) {
                    fluids.add(t.getFluid().copy());
                    t.setFluid(FluidStack.EMPTY);
                }
            }
        }

        // Swap the block, copying over matching state properties.
        BlockState newState = toBlock.get().withPropertiesOf(state);
        // withPropertiesOf carries over only the state properties the target block also defines.
        // The new block entity is then fetched fresh from the level at the same position.
        level.setBlockAndUpdate(pos, newState);

        // Re-insert the snapshot into the new BE; items that don't fit are dropped.
        BlockEntity newBe = level.getBlockEntity(pos);
        if (newBe instanceof TieredModule newTm) {
            ItemStackHandler nh = newTm.getItemHandler();
            for (ItemStack s : items) {
                // insertItemStacked tops up matching stacks before it uses empty slots. If 10
                // stacks were copied and only 9 fit, the 10th is dropped at the block's integer
                // corner coordinates.
                ItemStack leftover = ItemHandlerHelper.insertItemStacked(nh, s, false);
                if (!leftover.isEmpty()) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), leftover);
                }
            }
        }
        if (newBe instanceof OutputBlockEntity newOut) {
            // Each saved fluid stack is passed to insertFluid in the order its tank had in the old
            // block.
            for (FluidStack f : fluids) newOut.insertFluid(f);
        }
        // Marks the new block entity dirty so the reinserted contents are saved with it.
        if (newBe != null) newBe.setChanged();

        // With no player in the context, the item is still consumed.
        if (ctx.getPlayer() == null || !ctx.getPlayer().isCreative()) {
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(false);
    }
}
