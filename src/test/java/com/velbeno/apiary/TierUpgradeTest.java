/*
 * Uses tier upgrade items while sneaking and checks the resulting block and whether the item is
 * used up. use places the block, gives an output block 200 honeycomb and 5000 mB of water, puts
 * two upgrades in the main hand and returns that stack. The first output upgrade turns a base
 * output block into T1 with its contents. The second upgrade on a base block, and an output
 * upgrade on a flower block, change nothing and cost nothing.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.registry.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class TierUpgradeTest {
    static final BlockPos POS = new BlockPos(2, 0, 0);
    final GameHost host = GameHost.boot();

    ItemStack use(Item upgrade, Block on) {
        host.placeBlock(host.player, new ItemStack(on), POS);
        if (host.level.getBlockEntity(POS) instanceof OutputBlockEntity be) {
            be.getItemHandler().setStackInSlot(0, new ItemStack(Items.HONEYCOMB, 200));
            be.insertFluid(new FluidStack(Fluids.WATER, 5000));
        }
        ItemStack hand = new ItemStack(upgrade, 2);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, hand);
        host.player.setShiftKeyDown(true);
        host.useBlock(host.player, POS);
        return hand;
    }

    boolean is(Block b) { return host.level.getBlockState(POS).is(b); }

    @Test
    void sourceTierBecomesNextTierWithItsContents() {
        assertEquals(1, use(ModItems.OUTPUT_UPGRADE_1.get(), ModBlocks.OUTPUT_BLOCK.get()).getCount());
        assertTrue(is(ModBlocks.OUTPUT_BLOCK_T1.get()));
        OutputBlockEntity be = (OutputBlockEntity) host.level.getBlockEntity(POS);
        assertEquals(18, be.getSlotCount());
        assertEquals(200, be.getItemHandler().getStackInSlot(0).getCount());
        // Slot 0 holds honeycomb, so the water was in tank 1 and stays there.
        assertEquals(5000, be.getFluidTank(1).getFluidAmount());
    }

    @Test
    void otherBlocksPassUnchangedAndCreativeKeepsTheItem() {
        assertEquals(2, use(ModItems.OUTPUT_UPGRADE_2.get(), ModBlocks.OUTPUT_BLOCK.get()).getCount());
        assertTrue(is(ModBlocks.OUTPUT_BLOCK.get()));
        // The position is cleared because use places a fresh block there.
        host.level.removeBlock(POS, false);
        assertEquals(2, use(ModItems.OUTPUT_UPGRADE_1.get(), ModBlocks.FLOWER_BLOCK.get()).getCount());
        assertTrue(is(ModBlocks.FLOWER_BLOCK.get()));
        host.level.removeBlock(POS, false);
        host.player.getAbilities().instabuild = true;
        // With instabuild set, the flower block still becomes T1 and both upgrades stay in the
        // hand.
        assertEquals(2, use(ModItems.FLOWER_UPGRADE_1.get(), ModBlocks.FLOWER_BLOCK.get()).getCount());
        assertTrue(is(ModBlocks.FLOWER_BLOCK_T1.get()));
    }
}
