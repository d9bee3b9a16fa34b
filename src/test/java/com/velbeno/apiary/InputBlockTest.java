/*
 * Drives the input block, which holds up to 9 caged bees, by hand through its screen and by
 * automation through the block item capability. Helpers build cages whose custom data name an iron
 * bee with a given productivity, place the block, and click menu slots at their centres. Each test
 * sets screen before it uses at or click.
 */
package com.velbeno.apiary;

import static net.minecraft.world.item.ItemStack.EMPTY;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.InputBlockEntity;
import com.velbeno.apiary.client.screen.InputBlockScreen;
import com.velbeno.apiary.registry.ModBlocks;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class InputBlockTest {
    final GameHost host = GameHost.boot();
    final BlockPos pos = new BlockPos(2, 0, 0);
    InputBlockScreen screen;

    static ItemStack bee(Item cage, int n) throws Exception { return bee(cage, n, "high"); }

    /**
     * The productivity word goes inside the bee's attribute data; "high" appears in the tooltip as
     * Productivity: High.
     */
    static ItemStack bee(Item cage, int n, String productivity) throws Exception {
        ItemStack s = new ItemStack(cage, n);
        s.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag("{entity:\"productivebees:configurable_bee\","
                + "type:\"productivebees:iron\",name:\"Iron Bee\",\"neoforge:attachments\":{\"productivebees:attributes_handler\":"
                + "{bee_productivity:\"productivity." + productivity + "\"}}}")));
        return s;
    }

    /**
     * Extra blocks go one block east; the hand is then emptied so later uses are made with an
     * empty hand.
     */
    InputBlockEntity place(Item... extra) {
        host.placeBlock(host.player, new ItemStack(ModBlocks.INPUT_BLOCK_ITEM.get()), pos);
        for (Item i : extra) host.placeBlock(host.player, new ItemStack(i), pos.east());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, EMPTY);
        return (InputBlockEntity) host.level.getBlockEntity(pos);
    }

    int[] at(int slot) {
        var s = screen.getMenu().slots.get(slot);
        return new int[] {screen.getGuiLeft() + s.x + 8, screen.getGuiTop() + s.y + 8};
    }

    void click(int... slots) {
        for (int i : slots) screen.mouseClicked(at(i)[0], at(i)[1], 0);
    }

    ItemStack carried() { return host.clientPlayer.containerMenu.getCarried(); }

    @Test
    void byHand() throws Exception {
        InputBlockEntity be = place(ModBlocks.UPGRADE_BLOCK_ITEM.get());
        var inv = host.player.getInventory();
        inv.setItem(0, bee(ModItems.STURDY_BEE_CAGE.get(), 1));
        inv.setItem(1, bee(ModItems.BEE_CAGE.get(), 1));
        inv.setItem(2, new ItemStack(ModItems.BEE_CAGE.get()));
        inv.setItem(9, bee(ModItems.BEE_CAGE.get(), 2));
        host.useBlock(host.player, pos);
        screen = (InputBlockScreen) host.minecraft.screen;
        // menu: bee slots 0-8, main inventory 9-35, hotbar 36-44
        click(36, 0);
        // Placing the filled sturdy cage leaves its bee in slot 0 and puts the cage, now empty, on
        // the cursor.
        assertTrue(InputBlockEntity.isFilledCage(be.getItemHandler().getStackInSlot(0)));
        assertTrue(InputBlockEntity.isEmptyCage(carried()) && InputBlockEntity.isSturdyCage(carried()));
        // Menu slot 36 returns the empty sturdy cage to inventory 0, and 37 picks up the filled
        // plain cage. Clicking the occupied slot 0 with it changes nothing.
        click(36, 37, 0);
        assertEquals(1, be.getBeeCount());
        // In the free slot 1 the plain cage's bee goes in and, unlike with the sturdy cage,
        // nothing comes back.
        click(1);
        assertEquals(2, be.getBeeCount());
        assertTrue(carried().isEmpty());
        // An empty cage clicked on bee slot 1 takes that bee out into it.
        click(38, 1);
        assertEquals(1, be.getBeeCount());
        assertTrue(InputBlockEntity.isFilledCage(carried()) && carried().is(ModItems.BEE_CAGE.get()));
        click(38);
        Screen.shiftDown = true;
        // Shift-clicking the two filled cages at inventory 9 moves only one bee in.
        try { click(9); } finally { Screen.shiftDown = false; }
        assertEquals(2, be.getBeeCount());
        assertEquals(1, inv.getItem(9).getCount());
        host.tick(2);
        GuiGraphics g = new GuiGraphics();
        screen.render(g, at(0)[0], at(0)[1], 0f);
        assertTrue(g.texts().contains("Bees: 2 / 9"), g.texts().toString());
        assertEquals(List.of(List.of("Iron Bee", "", "  Productivity: High", "", "0% complete", "Resting",
                "Hold [Shift] for details")), g.tooltips());
        assertEquals(1, g.fills().stream().filter(f -> f.color() == 0xFFC6C6C6).count());
        // The same kind of bee with other genes in the slot shows its own genes.
        be.getItemHandler().setStackInSlot(0, bee(ModItems.BEE_CAGE.get(), 1, "medium"));
        host.tick(2);
        g = new GuiGraphics();
        screen.render(g, at(0)[0], at(0)[1], 0f);
        assertTrue(g.tooltips().get(0).contains("  Productivity: Medium"), g.tooltips().toString());
    }

    @Test
    void automation() throws Exception {
        InputBlockEntity be = place();
        IItemHandler cap = host.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        // Each insert takes one bee: 3 are offered and 2 come back.
        assertEquals(2, cap.insertItem(0, bee(ModItems.BEE_CAGE.get(), 3), false).getCount());
        // This call is simulated: 1 of 2 comes back, and the bee count is unchanged.
        assertEquals(1, cap.insertItem(0, bee(ModItems.BEE_CAGE.get(), 2), true).getCount());
        assertEquals(1, be.getBeeCount());
        // Bees cannot be taken out through the capability.
        assertTrue(cap.extractItem(0, 1, false).isEmpty());
        // A poppy and an empty cage are refused, and the same stack object is returned.
        for (ItemStack no : List.of(new ItemStack(Items.POPPY), new ItemStack(ModItems.BEE_CAGE.get())))
            assertSame(no, cap.insertItem(0, no, false));
        // Every call names slot 0, which is already taken, yet the count reaches 9, so the slot
        // index does not decide where a bee goes.
        for (int i = 1; i < 9; i++) cap.insertItem(0, bee(ModItems.STURDY_BEE_CAGE.get(), 1), false);
        assertEquals(9, be.getBeeCount());
        // At 9 bees the block is full.
        assertEquals(1, cap.insertItem(0, bee(ModItems.BEE_CAGE.get(), 1), false).getCount());
    }
}
