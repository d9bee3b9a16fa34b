/*
 * Covers the output block through its capabilities, its screen and player clicks. Slots hold far
 * more than a normal stack. Each slot has a tank that takes fluid only while the slot holds no
 * item, and draining takes from every tank. at gives a slot's top-left corner; click adds 8 to
 * reach the centre and clears the static shift flag afterwards.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.registry.ModBlocks;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class OutputBlockTest {
    static final BlockPos POS = new BlockPos(2, 0, 0);
    static final IFluidHandler.FluidAction GO = IFluidHandler.FluidAction.EXECUTE;
    final GameHost host = GameHost.boot();

    OutputBlockEntity place(BlockItem item) {
        host.placeBlock(host.player, new ItemStack(item), POS);
        return (OutputBlockEntity) host.level.getBlockEntity(POS);
    }

    IItemHandler items() { return host.level.getCapability(Capabilities.ItemHandler.BLOCK, POS, null); }

    IFluidHandler fluids() { return host.level.getCapability(Capabilities.FluidHandler.BLOCK, POS, null); }

    static FluidStack water(int n) { return new FluidStack(Fluids.WATER, n); }

    AbstractContainerScreen<?> open() {
        host.useBlock(host.player, POS);
        return (AbstractContainerScreen<?>) host.minecraft.screen;
    }

    int[] at(AbstractContainerScreen<?> s, int i) {
        Slot slot = s.getMenu().slots.get(i);
        return new int[] {s.getGuiLeft() + slot.x, s.getGuiTop() + slot.y};
    }

    void click(AbstractContainerScreen<?> s, int i, boolean shift) {
        Screen.shiftDown = shift;
        try { s.mouseClicked(at(s, i)[0] + 8, at(s, i)[1] + 8, 0); } finally { Screen.shiftDown = false; }
    }

    int count(Item item) {
        return host.player.getInventory().items.stream().filter(i -> i.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void holdsLargeCountsAndFluidAndShowsThem() {
        OutputBlockEntity be = place(ModBlocks.OUTPUT_BLOCK_T1_ITEM.get());
        // T1 slots hold 1024 items, so 1100 - 1024 = 76 come back.
        assertEquals(76, items().insertItem(0, new ItemStack(Items.HONEYCOMB, 1100), false).getCount());
        be.getItemHandler().setStackInSlot(1, new ItemStack(Items.STONE, 2_000_000));
        // Slots 0 and 1 hold items, so the water goes to slot 2's tank, where the mouse rests.
        assertEquals(5000, fluids().fill(water(5000), GO));
        AbstractContainerScreen<?> s = open();
        GuiGraphics g = new GuiGraphics();
        int[] p = at(s, 2);
        s.render(g, p[0] + 8, p[1] + 8, 0f);
        // 1024 is shown as "1k" and 2,000,000 as "2M".
        assertTrue(g.texts().containsAll(List.of("1k", "2M")));
        assertEquals(1, g.fills().stream().filter(f -> f.color() == 0xFFC6C6C6).count());
        // 5000 of 16000 mB fills 16 × 5000 / 16000 = 5 of the slot's 16 pixels. They are drawn up
        // from the bottom, starting at y + 16 - 5 = y + 11.
        assertTrue(g.blits().stream().anyMatch(b -> b.texture().equals("minecraft:block/water_still")
                && b.x() == p[0] && b.y() == p[1] + 11 && b.height() == 5));
        assertEquals(List.of(List.of("Water", "5000 / 16000 mB", "5.0 / 16 buckets")), g.tooltips());
    }

    @Test
    void fluidGoesOnlyToTanksOfEmptySlotsAndPipesDrainBoth() {
        OutputBlockEntity be = place(ModBlocks.OUTPUT_BLOCK_ITEM.get());
        for (int i = 0; i < 8; i++) items().insertItem(i, new ItemStack(Items.HONEYCOMB, 70), false);
        // Only the tanks of slots left empty take water: 8000 of the 10000 go in, and the next 100
        // mB get nothing.
        assertEquals(8000, fluids().fill(water(10000), GO));
        assertEquals(0, be.insertFluid(water(100)));
        // One extraction gives at most 64, so a second call clears the rest of the 70, and slot
        // 0's tank opens.
        assertEquals(64, items().extractItem(0, 99, false).getCount());
        items().extractItem(0, 99, false);
        assertEquals(1000, be.insertFluid(water(1000)));
        // The drain takes from both tanks: 8000 + 1000 = 9000 of the 9500 asked.
        assertEquals(9000, fluids().drain(water(9500), GO).getAmount());
    }

    @Test
    void playerTakesItemsKeepingTotalsAndFillsBuckets() {
        OutputBlockEntity be = place(ModBlocks.OUTPUT_BLOCK_ITEM.get());
        var h = be.getItemHandler();
        h.setStackInSlot(0, new ItemStack(Items.HONEYCOMB, 200));
        h.setStackInSlot(1, new ItemStack(Items.HONEYCOMB, 200));
        be.insertFluid(water(3000));
        // Indices 3 to 35 hold stone and index 0 holds 54 honeycomb, so only indices 1 and 2 are
        // free.
        for (int i = 3; i < 36; i++) host.player.getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        host.player.getInventory().setItem(0, new ItemStack(Items.HONEYCOMB, 54));
        AbstractContainerScreen<?> s = open();
        click(s, 0, false);
        assertEquals(64, host.player.containerMenu.getCarried().getCount());
        assertEquals(136, h.getStackInSlot(0).getCount());
        host.player.containerMenu.setCarried(new ItemStack(Items.BUCKET, 2));
        click(s, 2, false);
        // Two buckets on slot 2's tank fill one. The tank drops from 3000 to 2000 mB, one bucket
        // stays carried and the water bucket goes to the inventory.
        assertEquals(2000, be.getFluidTank(2).getFluidAmount());
        assertEquals(1, host.player.containerMenu.getCarried().getCount());
        assertEquals(1, count(Items.WATER_BUCKET));
        click(s, 1, true);
        // The 64 honeycomb carried earlier were replaced by the buckets. The shift-click tops
        // index 0 up from 54 to 64 and fills the one free slot, so 54 + 10 + 64 = 128 and 74 leave
        // slot 1.
        assertEquals(128, count(Items.HONEYCOMB));
        assertEquals(200 + 54 - 128, h.getStackInSlot(1).getCount());
    }
}
