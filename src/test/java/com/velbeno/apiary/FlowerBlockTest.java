/*
 * Places a flower block, fills it through the block item capability, then opens its screen and
 * shift-clicks between it and the player inventory, expecting the block's own item to be refused
 * both ways. The 45 menu slots are 9 handler slots, then 27 main-inventory and 9 hotbar slots, so
 * menu slot 9 is inventory index 9.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.client.screen.Simple9x3Screen;
import com.velbeno.apiary.registry.ModBlocks;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class FlowerBlockTest {
    @Test
    void flowerBlock() {
        GameHost host = GameHost.boot();
        BlockPos pos = new BlockPos(2, 0, 0);
        ItemStack own = new ItemStack(ModBlocks.FLOWER_BLOCK_ITEM.get());
        host.placeBlock(host.player, own.copy(), pos);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        IItemHandler cap = host.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        assertTrue(cap.insertItem(0, new ItemStack(Items.POPPY, 5), false).isEmpty());
        assertEquals(1, cap.insertItem(1, own, false).getCount());
        var inv = host.player.getInventory();
        inv.setItem(9, new ItemStack(Items.DANDELION, 3));
        inv.setItem(10, own.copy());
        host.useBlock(host.player, pos);
        Simple9x3Screen screen = assertInstanceOf(Simple9x3Screen.class, host.minecraft.screen);
        var slots = screen.getMenu().slots;
        assertEquals(45, slots.size());
        assertTrue(slots.get(0).getItem().is(Items.POPPY));
        assertTrue(slots.get(9).getItem().is(Items.DANDELION));
        // Shift is a static flag, so the finally clears it even if a click throws.
        Screen.shiftDown = true;
        try {
            // The dandelions go to the first free handler slot, 1. The block item at menu slot 10
            // stays where it is. Clicking handler slot 1 then sends the dandelions back. Adding 8
            // to the slot position hits the slot's centre.
            for (int i : new int[] {9, 10, 1}) screen.mouseClicked(screen.getGuiLeft() + slots.get(i).x + 8,
                    screen.getGuiTop() + slots.get(i).y + 8, 0);
        } finally { Screen.shiftDown = false; }
        assertTrue(inv.getItem(10).is(ModBlocks.FLOWER_BLOCK_ITEM.get()));
        assertTrue(cap.getStackInSlot(1).isEmpty());
        // The returned dandelions land at index 8, the last hotbar slot.
        assertEquals(3, inv.getItem(8).getCount());
        assertEquals(5, cap.extractItem(0, 64, false).getCount());
    }
}
