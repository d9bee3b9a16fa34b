/*
 * Runs the apiary end to end on a booted GameHost. Tests place an upgrade block with input, flower
 * and output modules around it and write bee cages, flowers and upgrades straight into the
 * modules' item handlers. They then tick the level and check output slots, tank totals, per-slot
 * status and progress, and the text drawn by opened screens. texts and backgrounds hold only the
 * last hover call's frame, so hover must run before any assertion that reads them.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.*;
import com.velbeno.apiary.registry.ModBlocks;
import cy.jdkdigital.productivebees.ProductiveBeesConfig;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ApiaryTest {
    /**
     * PB opens a bee cage tag up to the type value, and IRON closes the iron type's quote; build
     * appends the final brace, so IRON plus "}" is a complete tag for an iron configurable bee.
     */
    static final String PB = "{entity:\"productivebees:configurable_bee\",type:\"productivebees:", IRON = PB + "iron\"";
    final GameHost host = GameHost.boot();
    /**
     * The input module is north of the upgrade block, the flower module east and the output module
     * south; h compares by identity, so callers must pass these same objects, not equal new
     * positions.
     */
    final BlockPos up = new BlockPos(2, 0, 2), in = up.north(), fl = up.east(), out = up.south();
    List<String> texts;
    long backgrounds;

    /**
     * For example item("time", 4) gives four productivelib:upgrade_time; a count of 0 gives an
     * empty stack, which clears the slot it is put in.
     */
    static ItemStack item(String id, int n) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("productivelib:upgrade_" + id)), n);
    }

    /**
     * The cast is unchecked, so the caller's expected type picks the block entity class.
     */
    @SuppressWarnings("unchecked")
    <T> T be(BlockPos p) { return (T) host.level.getBlockEntity(p); }

    /**
     * The three modules share TieredModule's handler; only the upgrade block has its own entity
     * type.
     */
    ItemStackHandler h(BlockPos p) {
        return p == up ? this.<UpgradeBlockEntity>be(p).getItemHandler() : this.<TieredModule>be(p).getItemHandler();
    }

    /**
     * The main hand is emptied afterwards so later useBlock calls act with an empty hand.
     */
    void place(BlockPos p, Item block) {
        host.placeBlock(host.player, new ItemStack(block), p);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /**
     * The upgrade block is placed only if absent (upgradeScreen places it first), while the three
     * modules are always placed; cage i goes to input slot i and the time upgrades to upgrade slot
     * 0.
     */
    UpgradeBlockEntity build(int time, String... bees) throws Exception {
        if (host.level.getBlockEntity(up) == null) place(up, ModBlocks.UPGRADE_BLOCK_ITEM.get());
        place(in, ModBlocks.INPUT_BLOCK_ITEM.get());
        place(fl, ModBlocks.FLOWER_BLOCK_ITEM.get());
        place(out, ModBlocks.OUTPUT_BLOCK_ITEM.get());
        for (int i = 0; i < bees.length; i++) {
            ItemStack c = new ItemStack(ModItems.BEE_CAGE.get());
            c.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag(bees[i] + "}")));
            h(in).setStackInSlot(i, c);
        }
        h(up).setStackInSlot(0, item("time", time));
        return be(up);
    }

    /**
     * Each call replaces all nine flower slots, clearing those past the given items.
     */
    void flowers(Item... f) {
        for (int i = 0; i < 9; i++) h(fl).setStackInSlot(i, i < f.length ? new ItemStack(f[i]) : ItemStack.EMPTY);
    }

    int count(Item i) {
        return IntStream.range(0, 9).map(k -> h(out).getStackInSlot(k).is(i) ? h(out).getStackInSlot(k).getCount() : 0).sum();
    }

    /**
     * The +8 aims at the centre of the 16 px slot; one frame is rendered and its texts and
     * base_background blits are kept for later assertions.
     */
    List<String> hover(int slot, boolean click) {
        var s = (AbstractContainerScreen<?>) host.minecraft.screen;
        var sl = s.getMenu().slots.get(slot);
        int x = s.getGuiLeft() + sl.x + 8, y = s.getGuiTop() + sl.y + 8;
        // Button 0 is a left click; with Screen.shiftDown set it becomes a shift-click quick move.
        if (click) s.mouseClicked(x, y, 0);
        GuiGraphics g = new GuiGraphics();
        s.render(g, x, y, 0f);
        texts = g.texts();
        backgrounds = g.blits().stream().filter(b -> b.texture().endsWith("base_background.png")).count();
        return g.tooltips().stream().findFirst().orElse(List.of());
    }

    @Test
    void apiaryRuns() throws Exception {
        build(4, IRON + ",\"neoforge:attachments\":{\"productivebees:attributes_handler\":{bee_productivity:\"productivity.high\"}}",
                "{entity:\"minecraft:bee\"", PB + "json\"", PB + "soaked\"");
        // Stone, poppy and the water bucket give each bee in the cages a flower it accepts.
        flowers(Items.STONE, Items.POPPY, Items.WATER_BUCKET);
        FlowerBlockEntity flowerBlock = be(fl);
        // Four time upgrades give 600 - 4 * 120 = 120 ticks a cycle, so 240 ticks are two cycles;
        // for example the json bee's 2 milky combs a cycle give the 4 checked below.
        host.tick(240);
        // The soaked bee finds its water only through the swap at the flower block, which keeps its flowers.
        assertEquals(6 + 2, count(ModItems.CONFIGURABLE_HONEYCOMB.get()));
        assertSame(flowerBlock, be(fl));
        assertEquals(List.of(Items.STONE, Items.POPPY, Items.WATER_BUCKET), IntStream.range(0, 9).mapToObj(k -> h(fl).getStackInSlot(k))
                .filter(k -> !k.isEmpty()).map(ItemStack::getItem).toList());
        assertEquals(2, count(Items.HONEYCOMB));
        assertEquals(4, count(ModItems.HONEYCOMB_MILKY.get()));
        flowers(Items.STONE);
        // Opens the input module's screen for the hover checks.
        host.useBlock(host.player, in);
        host.tick(30);
        // After exactly two cycles progress restarts at 0, so 30 of 120 ticks shows 25%; the
        // vanilla bee in slot 1 accepts no stone and stays at 0%.
        assertTrue(hover(0, false).contains("25% complete"));
        assertTrue(hover(1, false).containsAll(List.of("0% complete", "No flower")));
    }

    @Test
    void cycleTimeAndUpgrades() throws Exception {
        UpgradeBlockEntity be = build(0, IRON);
        flowers(Items.STONE);
        // n = 0, 2, 4 gives 600, 360 and 120 ticks.
        for (int n = 0; n < 5; n += 2) {
            h(up).setStackInSlot(0, item("time", n));
            assertEquals(600 - 120 * n, be.getEffectiveTime());
        }
        ProductiveBeesConfig.UPGRADES.timeBonus.set(0.3);
        // With four upgrades at 0.3 the cut would pass 600 ticks, yet the time stays at 1 tick.
        assertEquals(1, be.getEffectiveTime());
        // Restored so later waits can count 120-tick cycles.
        ProductiveBeesConfig.UPGRADES.timeBonus.set(0.2);
        // Upgrade slot 2 is the COMB slot, and its block upgrade turns the cycle's comb into one
        // comb block.
        h(up).setStackInSlot(2, item("block", 1));
        host.tick(120);
        assertEquals(1, count(ModItems.CONFIGURABLE_COMB_BLOCK.get()));
        h(up).setStackInSlot(2, ItemStack.EMPTY);
        // Slot 4 is the CENTRIFUGE slot; two cycles follow, and all the output tanks are summed.
        h(up).setStackInSlot(4, new ItemStack(com.velbeno.apiary.registry.ModItems.UPGRADE_CENTRIFUGE_T3.get()));
        host.tick(240);
        assertEquals(1200, Arrays.stream(this.<OutputBlockEntity>be(out).getFluidTanks()).mapToInt(t -> t.getFluidAmount()).sum());
        // A comb gives stone by chance, so cycles run until some has come.
        for (int n = 0; n < 10 && count(Items.STONE) == 0; n++) host.tick(120);
        int stone = count(Items.STONE);
        assertTrue(stone > 0 && stone % 6 == 0, "centrifuged stone: " + stone);
        // With the centrifuge in place, combs are processed and none reach the output as
        // honeycomb.
        assertEquals(0, count(ModItems.CONFIGURABLE_HONEYCOMB.get()));
        h(up).setStackInSlot(4, ItemStack.EMPTY);
        h(up).setStackInSlot(1, item("productivity_2", 2));
        h(up).setStackInSlot(3, item("gene_sampler", 1));
        // A sampler chance of 1.0 makes the single cycle below always yield one gene.
        ProductiveBeesConfig.UPGRADES.samplerChance.set(1.0);
        // The cage is rewritten with normal attributes, so the 3 combs in one cycle come from the
        // two productivity_2 upgrades.
        ItemStack cage = h(in).getStackInSlot(0).copy();
        cage.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag(IRON + ",\"neoforge:attachments\":{\"productivebees:attributes_handler\":{"
                + "bee_productivity:\"productivity.normal\",bee_endurance:\"endurance.normal\",bee_temper:\"temper.normal\","
                + "bee_behavior:\"behavior.diurnal\",bee_weather_tolerance:\"weather_tolerance.none\"}}}")));
        h(in).setStackInSlot(0, cage);
        host.tick(120);
        assertEquals(3, count(ModItems.CONFIGURABLE_HONEYCOMB.get()));
        assertEquals(1, count(ModItems.GENE.get()));
    }

    @Test
    void statusesAndWaitingProduce() throws Exception {
        UpgradeBlockEntity be = build(4, IRON);
        flowers(Items.POPPY);
        // Only a poppy is present, which the iron bee does not accept.
        host.tick(20);
        assertEquals(1, be.getSlotStatus(0));
        flowers(Items.POPPY, Items.STONE);
        // Every output slot is filled, so finished produce has nowhere to go.
        for (int i = 0; i < 9; i++) h(out).setStackInSlot(i, new ItemStack(Items.BARRIER, 256));
        host.tick(220);
        // After the cycle ends, slot 0 reports status 2 with progress held at 0 while its comb
        // waits.
        assertEquals(List.of(2, 0), List.of(be.getSlotStatus(0), be.getProgress(0)));
        h(out).setStackInSlot(0, ItemStack.EMPTY);
        host.tick(119);
        // Freeing one slot delivers the waiting comb first, and the next comb needs a full
        // 120-tick cycle, so it appears only on the 120th tick.
        assertEquals(1, count(ModItems.CONFIGURABLE_HONEYCOMB.get()));
        host.tick(1);
        assertEquals(2, count(ModItems.CONFIGURABLE_HONEYCOMB.get()));
        host.breakBlock(out);
        host.tick(20);
        // With the output module broken, slot 0 reports status 3, then 0 again once it is
        // re-placed.
        assertEquals(3, be.getSlotStatus(0));
        place(out, ModBlocks.OUTPUT_BLOCK_ITEM.get());
        host.tick(20);
        assertEquals(0, be.getSlotStatus(0));
    }

    @Test
    void upgradeScreen() throws Exception {
        place(up, ModBlocks.UPGRADE_BLOCK_ITEM.get());
        UpgradeBlockEntity be = be(up);
        var inv = host.player.getInventory();
        // Inventory slots 9 to 11 are the first main row, which the menu shows as slots 5 to 7.
        inv.setItem(9, item("time", 3));
        inv.setItem(10, item("block", 2));
        inv.setItem(11, new ItemStack(Items.POPPY));
        host.useBlock(host.player, up);
        var menu = ((AbstractContainerScreen<?>) host.minecraft.screen).getMenu();
        for (int i = 0; i < 5; i++) assertEquals(i == 0, menu.slots.get(i).mayPlace(item("time", 1)));
        ItemStack wrong = item("gene_sampler", 1);
        // insertItem returns the same stack when the upgrade kind does not match the slot.
        assertSame(wrong, be.getItemHandler().insertItem(0, wrong, false));
        Screen.shiftDown = true;
        try {
            for (int i = 5; i < 8; i++) hover(i, true);
        } finally { Screen.shiftDown = false; }
        // Quick move sends each upgrade only to its kind's slot: all 3 time upgrades fit, the
        // block slot takes 1 of 2, and the poppy stays.
        assertEquals(List.of(3, 0, 1, 0, 0), IntStream.range(0, 5).mapToObj(i -> h(up).getStackInSlot(i).getCount()).toList());
        assertEquals(1, inv.getItem(10).getCount());
        assertTrue(inv.getItem(11).is(Items.POPPY));
        // Three time upgrades at 0.2 each give 1 - 3 * 0.2 = x0.40.
        assertTrue(hover(0, false).containsAll(List.of("Installed: 3 / 4", "Time multiplier: x0.40")));
        assertEquals(1, backgrounds);
        assertTrue(texts.contains("Modules missing") && texts.stream().noneMatch(t -> t.startsWith("Cycle")), texts.toString());
        // The upgrade block already exists, so build adds only the modules; three time upgrades
        // give 600 - 360 = 240 ticks, shown as 12.0 s at 20 ticks a second.
        build(3, IRON);
        flowers(Items.STONE);
        host.tick(20);
        hover(0, false);
        assertTrue(texts.containsAll(List.of("All modules present", "Producing bees: 1 / 1", "Cycle time: 12.0 s")), texts.toString());
    }
}
