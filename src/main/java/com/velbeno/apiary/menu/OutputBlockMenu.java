package com.velbeno.apiary.menu;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.registry.ModMenus;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidActionResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Output menu: item slots that can only be emptied, each paired with a fluid tank whose contents
 * are synced as packed data slots.
 */
public class OutputBlockMenu extends AbstractContainerMenu implements FluidSlotProvider, ItemCountProvider {
    public final OutputBlockEntity blockEntity;
    private final int slotCount;

    private final int dataSize;

    private final ContainerData fluidData;

    public OutputBlockMenu(int windowId, Inventory playerInventory, OutputBlockEntity blockEntity) {
        super(ModMenus.OUTPUT_BLOCK.get(), windowId);
        this.blockEntity = blockEntity;
        // 27 is the fallback without a block entity. The data slot count comes from it, so client
        // and server must agree.
        this.slotCount = blockEntity != null ? blockEntity.getSlotCount() : 27;
        // Four values per tank, stored field-major: index = field * slotCount + slot. With 27
        // slots, the low amount half of tank 2 sits at 3 * 27 + 2 = 83.
        this.dataSize = this.slotCount * 4;

        // Register all slots
        IItemHandler itemHandler = blockEntity != null
                ? blockEntity.getItemHandler()
                : new ItemStackHandler(slotCount);
        for (int i = 0; i < slotCount; i++) {
            addSlot(new OutputSlotItemHandler(itemHandler, i,
                    TierGuiLayout.slotX(slotCount, i), TierGuiLayout.slotY(slotCount, i)));
        }
        addPlayerInventorySlots(playerInventory);

        // Set up fluid data slots for synchronization
        boolean isClient = playerInventory.player.level().isClientSide;
        // Only the server reads the tanks. The client gets a plain SimpleContainerData of the same
        // size, which vanilla data slot sync fills.
        if (!isClient && blockEntity != null) {
            // Server: get actual fluid data
            // Each fluid slot needs 4 data slots: high/low 16 bits of the type ID and of the amount
            this.fluidData = new ContainerData() {
                @Override
                public int get(int index) {
                    if (index < 0 || index >= dataSize) return 0;

                    int slot = index % slotCount;
                    int field = index / slotCount;

                    FluidTank tank = blockEntity.getFluidTank(slot);
                    // An empty or missing tank reports 0 in all four fields, which the client
                    // reads as no fluid.
                    if (tank == null || tank.isEmpty()) return 0;

                    // Serialize fluid type using built-in fluid registry ID
                    Fluid fluid = tank.getFluid().getFluid();
                    int fluidId = BuiltInRegistries.FLUID.getId(fluid);
                    int amount = tank.getFluidAmount();

                    // Each value is split into 16-bit halves because vanilla data slot sync
                    // carries only 16 bits per slot. An amount of 70000 (0x11170) goes out as high
                    // 1 and low 4464.
                    return switch (field) {
                        case 0 -> (fluidId >>> 16) & 0xFFFF;  // high 16 bits of fluid ID
                        case 1 -> fluidId & 0xFFFF;           // low 16 bits of fluid ID
                        case 2 -> (amount >>> 16) & 0xFFFF;   // high 16 bits of amount
                        case 3 -> amount & 0xFFFF;            // low 16 bits of amount
                        default -> 0;
                    };
                }

                @Override
                public void set(int index, int value) {
                    // Server doesn't set fluid data directly
                }

                @Override
                public int getCount() {
                    return dataSize;
                }
            };
        } else {
            // Client: create empty data (filled by the server's data slot sync)
            this.fluidData = new SimpleContainerData(dataSize);
        }

        addDataSlots(fluidData);
    }
    /** Number of GUI-visible output slots. */
    public int getOutputSlotCount() {
        return slotCount;
    }

    // ── ItemCountProvider ─────────────────────────────────────────────

    @Override
    public int getItemCountSlots() {
        return slotCount;
    }

    @Override
    public int getItemCount(int slot) {
        // Also bounded by slots.size(), because the bound check on slotCount alone would not cover
        // a shorter slot list.
        if (slot < 0 || slot >= slotCount || slot >= this.slots.size()) return 0;
        return this.slots.get(slot).getItem().getCount();
    }

    @Override
    public int getFluidCapacity() {
        // 32000 is the capacity shown when no block entity exists.
        return blockEntity != null ? blockEntity.fluidCapacity : 32000;
    }

    @Override
    public int getFluidSlotCount() {
        return slotCount;
    }
    /**
     * Get fluid stack in the specified tank slot (for client-side rendering)
     * @param tankIndex The tank index to get fluid from
     * @return FluidStack in the tank, or empty if no fluid
     */
    @Override
    public FluidStack getFluidInSlot(int tankIndex) {
        if (tankIndex < 0 || tankIndex >= slotCount) return FluidStack.EMPTY;

        // Get fluid data from synchronized fluidData
        // Layout: type_high for all slots, then type_low for all slots, then amount_high, then amount_low
        int typeIdHigh = fluidData.get(tankIndex);
        int typeIdLow = fluidData.get(tankIndex + slotCount);
        int amountHigh = fluidData.get(tankIndex + slotCount * 2);
        int amountLow = fluidData.get(tankIndex + slotCount * 3);

        // Reconstruct values
        int typeId = (typeIdHigh & 0xFFFF) << 16 | (typeIdLow & 0xFFFF);
        // Reverses the server packing: high 1 and low 4464 give 65536 + 4464 = 70000.
        int amount = (amountHigh & 0xFFFF) << 16 | (amountLow & 0xFFFF);

        // A zero amount means empty whatever the id fields hold. An id that resolves to
        // Fluids.EMPTY is treated the same way.
        if (amount <= 0) return FluidStack.EMPTY;

        // Get fluid from built-in registry
        Fluid fluid = BuiltInRegistries.FLUID.byId(typeId);
        if (fluid == Fluids.EMPTY) return FluidStack.EMPTY;

        return new FluidStack(fluid, amount);
    }

    private void addPlayerInventorySlots(Inventory playerInventory) {
        int invY = TierGuiLayout.playerInvY(slotCount);
        int hotbarY = TierGuiLayout.hotbarY(slotCount);

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        TierGuiLayout.playerX(slotCount, col), invY + row * 18));

        for (int col = 0; col < 9; col++)
            addSlot(new Slot(playerInventory, col,
                    TierGuiLayout.playerX(slotCount, col), hotbarY));
    }

    @Override
    public boolean stillValid(Player player) {
        // distSqr is squared, so 64 keeps the menu open within 8 blocks.
        return blockEntity != null && blockEntity.getBlockPos().distSqr(player.blockPosition()) < 64;
    }

    /**
     * Output-only slot — no player insertion, extraction only.
     */
    private static class OutputSlotItemHandler extends SlotItemHandler {
        public OutputSlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        /**
         * Refusing every stack blocks placing by click and by drag, so items can only leave these
         * slots.
         */
        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;  // Can only take items, not place them
        }

        @Override
        public int getMaxStackSize() {
            return 64;
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return getMaxStackSize();
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Only output slots take part in shift-click. Shift-clicking from the player inventory
        // moves nothing in.
        if (index >= slotCount) return ItemStack.EMPTY;

        Slot slot = getSlot(index);
        if (slot == null || blockEntity == null) return ItemStack.EMPTY;

        // Output block items: can only shift-click to extract into player inventory
        // (no player→block transfers allowed)
        ItemStackHandler handler = blockEntity.getItemHandler();
        ItemStack itemsInSlot = handler.getStackInSlot(index);
        if (itemsInSlot.isEmpty()) return ItemStack.EMPTY;

        // A copy of at most one stack is moved into the player slots, filling from the end of the
        // hotbar first because of the reverse flag. One extractItem call gives at most a stack, so
        // the count actually moved can always be extracted, and whatever did not fit stays in the
        // slot. Vanilla repeats the shift-click while the slot still holds the item.
        ItemStack result = itemsInSlot.copyWithCount(Math.min(itemsInSlot.getCount(), itemsInSlot.getMaxStackSize()));
        ItemStack extracted = result.copy();
        if (!moveItemStackTo(extracted, slotCount, slots.size(), true)) {
            return ItemStack.EMPTY;
        }
        int moved = result.getCount() - extracted.getCount();
        if (moved <= 0) return ItemStack.EMPTY;

        handler.extractItem(index, moved, false);
        slot.setChanged();
        return result;
    }

    @Override
    public void clicked(int slotId, int dragType, ClickType clickType, Player player) {
        // Handle left-click pickup/swap on items
        if (clickType == ClickType.PICKUP && dragType == 0) {
            // Check if it's an item slot
            if (slotId >= 0 && slotId < slotCount && blockEntity != null && !player.level().isClientSide) {
                // Server only: a left-click on an empty output slot while carrying an item tries
                // to fill that item from the tank at the same index. Every other case falls
                // through to vanilla handling, where mayPlace blocks placement.
                Slot slot = getSlot(slotId);
                ItemStack carried = getCarried();

                // If slot is empty and player carries item, try to fill container (bucket)
                if (!slot.hasItem() && !carried.isEmpty()) {
                    // The fill runs for real, with the whole tank amount as its limit.
                    FluidTank tank = blockEntity.getFluidTank(slotId);
                    if (tank != null && !tank.isEmpty()) {
                        // Try to fill container from tank
                        FluidActionResult fluidResult =
                            FluidUtil.tryFillContainer(carried, tank, tank.getFluidAmount(), player, true);
                        if (fluidResult.isSuccess()) {
                            ItemStack result = fluidResult.getResult();
                            // Replace carried item with result
                            if (carried.getCount() == 1) {
                                setCarried(result);
                            } else {
                                carried.shrink(1);
                                if (!player.getInventory().add(result)) {
                                    player.drop(result, false);
                                }
                            }
                            // The tank was drained, so the block entity is marked dirty. The sound
                            // passes a null player, so the clicker hears it along with everyone
                            // nearby.
                            blockEntity.setChanged();
                            // Play fill sound
                            player.level().playSound(null, blockEntity.getBlockPos(),
                                SoundEvents.BUCKET_FILL,
                                SoundSource.BLOCKS, 1.0f, 1.0f);
                            // Broadcast changes immediately
                            broadcastChanges();
                            return;
                        }
                    }
                }

                // Otherwise, do standard pickup/swap
                super.clicked(slotId, dragType, clickType, player);
                return;
            }
        }

        // Default behavior for other cases
        super.clicked(slotId, dragType, clickType, player);
    }
}
