/*
 * Builds a small apiary around an upgrade block, with an ME storage interface at A and a
 * StandInGrid attached beside it. It checks that produce reaches the grid, that a sneaking use
 * reports a status, and that a plain use cycles the redstone mode. It also checks that the ACTIVE
 * state follows mode and signal, and that the tooltip follows the grid node. Status precedence,
 * highest first: another interface serves the apiary, paused by redstone, not connected, no power,
 * no free channel, items refused, online.
 */
package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.stacks.AEItemKey;
import appeng.standin.StandInGrid;
import appeng.standin.StandInTooltips;
import com.velbeno.apiary.blockentity.*;
import com.velbeno.apiary.integration.ae2.*;
import com.velbeno.apiary.registry.ModBlocks;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class MeStorageInterfaceTest {
    static final BlockPos U = new BlockPos(3, 0, 3), A = U.north(), B = U.south();
    static final AEItemKey COMB = AEItemKey.of(new ItemStack(Items.HONEYCOMB));
    final GameHost host = GameHost.boot();
    final StandInGrid grid = new StandInGrid();

    /** Upgrade block (4 time upgrades: 120-tick cycle), a caged vanilla bee, a poppy, interface A on the grid. */
    void apiary() {
        UpgradeBlockEntity up = (UpgradeBlockEntity) set(U, ModBlocks.UPGRADE_BLOCK.get());
        up.getItemHandler().setStackInSlot(0, new ItemStack(
                BuiltInRegistries.ITEM.get(ResourceLocation.parse("productivelib:upgrade_time")), 4));
        ItemStack cage = new ItemStack(ModItems.BEE_CAGE.get());
        CompoundTag bee = new CompoundTag();
        bee.putString("entity", "minecraft:bee");
        cage.set(DataComponents.CUSTOM_DATA, CustomData.of(bee));
        ((InputBlockEntity) set(U.east(), ModBlocks.INPUT_BLOCK.get())).getItemHandler().setStackInSlot(0, cage);
        ((FlowerBlockEntity) set(U.west(), ModBlocks.FLOWER_BLOCK.get())).getItemHandler()
                .setStackInSlot(0, new ItemStack(Items.POPPY));
        place(A);
        // The grid sits one block north of A; one tick then passes before any test looks at A.
        grid.attach(host.level, A.north());
        host.tick(1);
    }

    BlockEntity set(BlockPos p, Block b) {
        // Flag 3 requests neighbour updates and sends the change to clients; placing by setBlock
        // involves no player.
        host.level.setBlock(p, b.defaultBlockState(), 3);
        return host.level.getBlockEntity(p);
    }

    void place(BlockPos p) {
        host.placeBlock(host.player, new ItemStack(Ae2Compat.ME_STORAGE_INTERFACE_ITEM.get()), p);
    }

    boolean active(BlockPos p) {
        return host.level.getBlockState(p).getValue(MeStorageInterfaceBlock.ACTIVE);
    }

    /**
     * A sneaking use asks for status, and a plain use cycles the mode. Both answers are read as
     * the newest chat message, so a use that sends nothing yields an older message or throws on an
     * empty list.
     */
    String use(BlockPos p, boolean sneak) {
        host.player.setShiftKeyDown(sneak);
        host.useBlock(host.player, p);
        List<Component> m = host.player.messages;
        return m.get(m.size() - 1).getString();
    }

    void status(BlockPos p, String text, boolean active) {
        assertEquals(text, use(p, true));
        assertEquals(active, active(p), text);
    }

    @Test
    void apiaryProduceIsStoredInTheGrid() {
        apiary();
        assertTrue(active(A));
        // apiary() already ticked once, so after 1 + 118 = 119 ticks the 120-tick cycle is one
        // tick short. The 120th tick stores one honeycomb.
        host.tick(118);
        assertEquals(0, grid.getStored(COMB));
        host.tick(1);
        assertEquals(1, grid.getStored(COMB));
    }

    @Test
    void useCyclesModeAndStatusesFollowTheirPriority() {
        apiary();
        place(B);
        status(B, "Another ME Storage Interface already serves this apiary", false);
        // Modes cycle Always active, with signal, without signal. B moves to with signal, yet the
        // duplicate status still outranks the redstone pause.
        assertEquals("Redstone mode: Active with redstone signal", use(B, false));
        status(B, "Another ME Storage Interface already serves this apiary", false);

        grid.setCapacity(0);
        // With capacity 0 a whole cycle runs and the comb is refused, while the interface still
        // counts as active.
        host.tick(120);
        status(A, "The ME network refused the last items", true);
        grid.setChannels(0);
        grid.setPowered(false);
        grid.detach(host.level, A.north());
        assertEquals("Redstone mode: Active with redstone signal", use(A, false));
        // Detached, unpowered and without channels, A still reports the redstone pause first.
        status(A, "Paused by redstone (Active with redstone signal)", false);
        assertEquals("Redstone mode: Active without redstone signal", use(A, false));
        assertEquals("Redstone mode: Always active", use(A, false));
        status(A, "Not connected to an ME network", false);
        grid.attach(host.level, A.north());
        status(A, "The ME network has no power", false);
        grid.setPowered(true);
        status(A, "No free channel on the ME network", false);
        grid.setChannels(32);
        status(A, "The ME network refused the last items", true);
        grid.setCapacity(Long.MAX_VALUE);
        // Once capacity opens, one tick stores the refused comb, so the comb was held rather than
        // dropped.
        host.tick(1);
        status(A, "Online, storing into the ME network (Always active)", true);
        assertEquals(1, grid.getStored(COMB));

        host.breakBlock(A);
        // With A gone, B has no rival. It keeps the with-signal mode set earlier and, having no
        // signal, is paused.
        status(B, "Paused by redstone (Active with redstone signal)", false);
    }

    @Test
    void activeFollowsRedstoneSignal() {
        apiary();
        use(A, false);
        assertFalse(active(A));
        // A signal on A's west neighbour turns A on in with-signal mode; the next mode, without
        // signal, reverses this.
        host.level.setSignal(A.west(), true);
        assertTrue(active(A));
        use(A, false);
        assertFalse(active(A));
        host.level.setSignal(A.west(), false);
        assertTrue(active(A));
    }

    @Test
    void tooltipShowsGridNodeState() {
        apiary();
        BlockEntity be = host.level.getBlockEntity(A);
        grid.setPowered(false);
        assertEquals("Device Offline", tooltip(be));
        grid.setPowered(true).setBooted(false);
        assertEquals("Network Booting", tooltip(be));
        grid.setBooted(true).setChannels(0);
        assertEquals("Device Missing Channel", tooltip(be));
        grid.setChannels(1);
        assertEquals("Device Online", tooltip(be));
    }

    String tooltip(BlockEntity be) {
        List<Component> lines = StandInTooltips.lines(host.player, be);
        assertEquals(1, lines.size());
        return lines.get(0).getString();
    }
}
