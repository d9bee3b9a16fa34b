/*
 * Builds the container menu for the bee input block. It exposes beeSlots cage slots first, then
 * the 27 main player inventory slots, then the 9 hotbar slots. On the server it finds a nearby
 * UpgradeBlockEntity controller, and three ContainerData sets copy that controller's per-slot
 * progress, max time and status to the client arrays read by the overlay getters. Clicks and
 * shift-clicks on cages go through the block entity's insertFromCage and extractIntoCage rather
 * than vanilla slot moves.
 */
package com.velbeno.apiary.menu;

import com.velbeno.apiary.blockentity.InputBlockEntity;
import com.velbeno.apiary.blockentity.UpgradeBlockEntity;
import com.velbeno.apiary.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Bee input menu. All bee slots are restricted to filled bee cages. Clicking a
 * slot with a filled cage inserts it; clicking with an empty cage extracts the
 * slot's content into the cage.
 */
public class InputBlockMenu extends AbstractContainerMenu implements ProgressOverlayProvider {
    /**
     * Null when the position holds no InputBlockEntity; the menu then falls back to 27 slots
     * backed by a detached handler.
     */
    @Nullable
    public final InputBlockEntity blockEntity;
    /**
     * Bee slots use menu indices 0 to beeSlots-1, and player slots follow. It also sets the entry
     * count of each data set, so client and server must reach the same value for the synced data
     * to line up.
     */
    private final int beeSlots;
    /**
     * Stays null on the client, so the data get methods return 0 there and the displayed values
     * come only from set.
     */
    @Nullable private UpgradeBlockEntity controller;

    // Client-side mirror of per-slot progress + maxTime, synced via ContainerData.
    private final int[] clientProgress = new int[InputBlockEntity.MAX_BEES];
    private final int[] clientMaxTime = new int[InputBlockEntity.MAX_BEES];

    /**
     * Index i is bee slot i. The server reads get during sync, and the client receives the value
     * through set.
     */
    private final ContainerData progressData = new ContainerData() {
        @Override
        public int get(int index) {
            return controller != null ? controller.getProgress(index) : 0;
        }
        @Override
        public void set(int index, int value) {
            // The arrays hold MAX_BEES entries, so an index past that is dropped rather than
            // throwing.
            if (index >= 0 && index < clientProgress.length) clientProgress[index] = value;
        }
        @Override
        public int getCount() { return beeSlots; }
    };

    private final ContainerData maxTimeData = new ContainerData() {
        @Override
        public int get(int index) {
            return controller != null ? controller.getMaxTime(index) : 0;
        }
        @Override
        public void set(int index, int value) {
            if (index >= 0 && index < clientMaxTime.length) clientMaxTime[index] = value;
        }
        @Override
        public int getCount() { return beeSlots; }
    };

    // Per-slot status for UI feedback.
    private final int[] clientStatus = new int[InputBlockEntity.MAX_BEES];
    private final ContainerData statusData = new ContainerData() {
        @Override
        public int get(int index) {
            return controller != null ? controller.getSlotStatus(index) : 0;
        }
        @Override
        public void set(int index, int value) {
            if (index >= 0 && index < clientStatus.length) clientStatus[index] = value;
        }
        @Override
        public int getCount() { return beeSlots; }
    };

    /**
     * Client-side constructor; the block position comes from the open-menu buffer.
     */
    public InputBlockMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, getBlockEntity(inv, buf.readBlockPos()));
    }

    public InputBlockMenu(int id, Inventory inv, @Nullable InputBlockEntity be) {
        super(ModMenus.INPUT_BLOCK.get(), id);
        this.blockEntity = be;
        this.beeSlots = be != null ? be.getSlotCount() : 27;

        // Server side only: find the controller by probing nearby horizontal neighbours.
        Level level = inv.player.level();
        // The client never searches, so controller resets in the click handlers only happen on the
        // server.
        if (!level.isClientSide && be != null) {
            controller = findController(level, be.getBlockPos());
        }

        // Bee slots, each holding a single filled cage.
        IItemHandler handler = be != null ? be.getItemHandler() : new ItemStackHandler(beeSlots);
        // Each slot accepts only a filled cage, one at a time, for vanilla paths such as drag
        // placement that bypass the PICKUP handling in clicked.
        for (int i = 0; i < beeSlots; i++) {
            addSlot(new SlotItemHandler(handler, i,
                    TierGuiLayout.slotX(beeSlots, i), TierGuiLayout.slotY(beeSlots, i)) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return InputBlockEntity.isFilledCage(stack);
                }
                @Override
                public int getMaxStackSize() { return 1; }
                @Override
                public int getMaxStackSize(ItemStack stack) { return 1; }
            });
        }

        int invY = TierGuiLayout.playerInvY(beeSlots);
        int hotbarY = TierGuiLayout.hotbarY(beeSlots);

        // Main inventory indices 9 to 35 map row by row. With 27 bee slots, row 1 column 2 is
        // inventory index 20 and menu slot 38, one 18-pixel row below invY.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inv, col + row * 9 + 9, TierGuiLayout.playerX(beeSlots, col), invY + row * 18));

        // Hotbar indices 0 to 8 come last, after the main rows.
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inv, col, TierGuiLayout.playerX(beeSlots, col), hotbarY));

        // Registration order fixes the data slot layout as all progress values, then all max
        // times, then all statuses.
        addDataSlots(progressData);
        addDataSlots(maxTimeData);
        addDataSlots(statusData);
    }

    /** Number of bee slots in the GUI. */
    public int getBeeSlotCount() { return beeSlots; }

    /**
     * Probes the four horizontal neighbours in Direction.values() order (north, south, west,
     * east). After each one, it probes that block's four horizontal neighbours, which reaches two
     * blocks straight out, the diagonals and inputPos itself. The first UpgradeBlockEntity found
     * wins, so a controller north-east is found via north before one directly east is seen.
     * Returns null if none is within that ring.
     */
    @Nullable
    private static UpgradeBlockEntity findController(Level level, BlockPos inputPos) {
        for (Direction d : Direction.values()) {
            if (d == Direction.UP || d == Direction.DOWN) continue;
            BlockPos candidate = inputPos.relative(d);
            BlockEntity be = level.getBlockEntity(candidate);
            if (be instanceof UpgradeBlockEntity ub) return ub;
            for (Direction d2 : Direction.values()) {
                if (d2 == Direction.UP || d2 == Direction.DOWN) continue;
                BlockEntity be2 = level.getBlockEntity(candidate.relative(d2));
                if (be2 instanceof UpgradeBlockEntity ub) return ub;
            }
        }
        return null;
    }

    /**
     * Returns null when the position is empty or holds another block entity type.
     */
    private static InputBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        return playerInventory.player.level().getBlockEntity(pos) instanceof InputBlockEntity be ? be : null;
    }

    /** Count of filled bee cages in this block. */
    public int getBeeCount() {
        // Without a block entity, it counts non-empty bee slots from the synced slot contents
        // instead.
        if (blockEntity != null) return blockEntity.getBeeCount();
        int count = 0;
        for (int i = 0; i < beeSlots; i++)
            if (!slots.get(i).getItem().isEmpty()) count++;
        return count;
    }

    @Override
    public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
        // Bee slots with a block entity bypass vanilla handling entirely; every other slot, or a
        // missing block entity, uses super.clicked.
        if (slotIndex >= 0 && slotIndex < beeSlots && blockEntity != null) {
            ItemStack carried = getCarried();

            if (clickType == ClickType.PICKUP) {
                // A null result means the insert failed and nothing changes. On success the slot's
                // progress restarts and one carried cage is used. If that was the last cage, the
                // returned item becomes the carried stack; otherwise it goes to the inventory or
                // is dropped. For example, carrying three filled cages leaves two in hand and
                // sends the result to the inventory.
                if (InputBlockEntity.isFilledCage(carried)) {
                    ItemStack result = blockEntity.insertFromCage(carried, slotIndex);
                    if (result != null) {
                        if (controller != null) controller.resetSlotProgress(slotIndex);
                        carried.shrink(1);
                        if (!result.isEmpty()) {
                            if (carried.isEmpty()) setCarried(result);
                            else if (!player.getInventory().add(result)) player.drop(result, false);
                        }
                        broadcastChanges();
                    }
                } else if (InputBlockEntity.isEmptyCage(carried)) {
                    // Same flow for an empty cage: one is consumed and the filled cage is handed
                    // back, carried if the hand is now empty.
                    ItemStack filledCage = blockEntity.extractIntoCage(carried, slotIndex);
                    if (filledCage != null) {
                        if (controller != null) controller.resetSlotProgress(slotIndex);
                        carried.shrink(1);
                        if (carried.isEmpty()) setCarried(filledCage);
                        else if (!player.getInventory().add(filledCage)) player.drop(filledCage, false);
                        broadcastChanges();
                    }
                }
                return;
            }
            // SWAP, THROW, etc. — do nothing (prevent removing cages)
            return;
        }
        super.clicked(slotIndex, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Bee slots never shift-click out.
        if (index < beeSlots) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        // Shift-click: insert the cage; any returned item goes to the player.
        if (blockEntity != null && InputBlockEntity.isFilledCage(stack)) {
            // Only a single cage is offered, and the slot picks its own target through the
            // slot-less insertFromCage overload.
            ItemStack singleCage = stack.copy();
            singleCage.setCount(1);
            ItemStack result = blockEntity.insertFromCage(singleCage);
            if (result != null) {
                stack.shrink(1);
                if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
                else slot.setChanged();
                if (!result.isEmpty() && !player.getInventory().add(result))
                    player.drop(result, false);
                broadcastChanges();
                // Returning EMPTY ends vanilla's quick-move repeat, so each shift-click moves at
                // most one cage.
                return ItemStack.EMPTY;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The squared distance must be under 64, so a player exactly 8 blocks away fails. A
        // missing block entity also invalidates the menu.
        return blockEntity != null
                && blockEntity.getBlockPos().distSqr(player.blockPosition()) < 64;
    }

    // ---- ProgressOverlayProvider ----
    @Override public int getOverlaySlotStart() { return 0; }
    @Override public int getOverlaySlotCount() { return beeSlots; }
    @Override public int getOverlayProgress(int localIndex) {
        return (localIndex >= 0 && localIndex < clientProgress.length) ? clientProgress[localIndex] : 0;
    }
    @Override public int getOverlayMax(int localIndex) {
        int v = (localIndex >= 0 && localIndex < clientMaxTime.length) ? clientMaxTime[localIndex] : 0;
        // A max of 0 or below, such as before the first sync or with no controller, falls back to
        // the base process time.
        return v > 0 ? v : UpgradeBlockEntity.getBaseProcessTime();
    }

    /** Per-slot status code synced from the server. */
    public int getBeeStatus(int localIndex) {
        // Returns 0 for any index outside the synced array.
        return (localIndex >= 0 && localIndex < clientStatus.length) ? clientStatus[localIndex] : 0;
    }
}
