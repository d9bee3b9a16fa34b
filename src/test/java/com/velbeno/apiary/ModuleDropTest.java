/*
 * Places output and flower modules, breaks them and checks the single drop. An output block's item
 * keeps its items and fluid, says "Has contents" when either is present, and restores them when
 * placed again. An empty module gives its plain item.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.registry.ModBlocks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ModuleDropTest {
    static final BlockPos POS = new BlockPos(2, 0, 0);
    final GameHost host = GameHost.boot();

    OutputBlockEntity place(ItemStack stack) {
        host.placeBlock(host.player, stack, POS);
        // Gives null when the block is not an output block, such as the flower block.
        return host.level.getBlockEntity(POS) instanceof OutputBlockEntity be ? be : null;
    }

    ItemStack pickUp() {
        List<ItemStack> drops = host.breakBlock(POS);
        // Breaking must give exactly one stack.
        assertEquals(1, drops.size());
        return drops.get(0);
    }

    List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(host.level), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void outputBlockKeepsItemsAndFluidOnItsItem() {
        OutputBlockEntity be = place(new ItemStack(ModBlocks.OUTPUT_BLOCK_T1_ITEM.get()));
        be.getItemHandler().setStackInSlot(0, new ItemStack(Items.HONEYCOMB, 300));
        // Slot 0 holds honeycomb, so the water lands in slot 1's tank, which is the tank checked
        // after placing again.
        be.insertFluid(new FluidStack(Fluids.WATER, 2000));
        ItemStack drop = pickUp();
        assertEquals(List.of("Collects the produce of the apiary", "Slots: 18, up to 1024 items each", "Has contents"), tooltip(drop));
        be = place(drop);
        // 300 exceeds a normal stack of 64, yet the whole count comes back after the drop is
        // placed.
        assertEquals(300, be.getItemHandler().getStackInSlot(0).getCount());
        assertEquals(2000, be.getFluidTank(1).getFluidAmount());
    }

    @Test
    void fluidAloneCountsAsContents() {
        place(new ItemStack(ModBlocks.OUTPUT_BLOCK_ITEM.get())).insertFluid(new FluidStack(Fluids.WATER, 1000));
        ItemStack drop = pickUp();
        assertTrue(tooltip(drop).contains("Has contents"));
        // No slot holds an item, so the 1000 mB sit in tank 0.
        assertEquals(1000, place(drop).getFluidTank(0).getFluidAmount());
    }

    @Test
    void emptyModuleDropsItsItemWithoutContentsLine() {
        for (BlockItem item : List.of(ModBlocks.OUTPUT_BLOCK_ITEM.get(), ModBlocks.FLOWER_BLOCK_ITEM.get())) {
            place(new ItemStack(item));
            ItemStack drop = pickUp();
            assertSame(item, drop.getItem());
            assertFalse(tooltip(drop).contains("Has contents"));
        }
    }
}
