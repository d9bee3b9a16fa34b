/*
 * Stores caged bees for a module block, one bee per slot, with as many slots as the block's tier.
 * A filled cage is a BeeCage whose custom data holds an "entity" key. Players move bees in and out
 * through insertFromCage and extractIntoCage, which return null to refuse an action and otherwise
 * return the item to hand back. Each inventory change marks the block entity dirty. It sends a
 * client update only when the bee count changes, and that update carries the whole saved
 * inventory. Automation sees a separate single-slot view that only inserts.
 */
package com.velbeno.apiary.blockentity;

import com.velbeno.apiary.block.ModuleTier;
import com.velbeno.apiary.menu.InputBlockMenu;
import com.velbeno.apiary.registry.ModBlockEntities;

import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.common.item.SturdyBeeCage;
import cy.jdkdigital.productivebees.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class InputBlockEntity extends BlockEntity implements MenuProvider, TieredModule {

    /**
     * The capacity of the TIER_3 tier, which does not depend on this entity's own tier.
     */
    public static final int MAX_BEES = ModuleTier.TIER_3.slots;

    public final int slotCount;
    private final ItemStackHandler itemHandler;
    /**
     * This is created in a field initializer, before the constructor assigns itemHandler. That
     * works because the inner class only reads itemHandler when its methods are called.
     */
    private final IItemHandler automationHandler = new AutomationItemHandler();

    public InputBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INPUT_BLOCK.get(), pos, state);
        this.slotCount = ModuleTier.of(state).slots;
        this.itemHandler = new ItemStackHandler(slotCount) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
                markUpdated();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return isFilledCage(stack);
            }

            @Override
            public int getSlotLimit(int slot) {
                // Each slot holds exactly one caged bee, so the count of occupied slots equals the
                // count of bees.
                return 1;
            }
        };
    }

    @Override
    public int getSlotCount() { return slotCount; }

    @Override
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public IItemHandler getAutomationHandler() {
        return automationHandler;
    }

    /**
     * Counts occupied slots across the handler's actual size, which can exceed slotCount after
     * loading a larger saved inventory.
     */
    public int getBeeCount() {
        int count = 0;
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /**
     * A cage counts as filled only if its custom data contains "entity". A cage with no custom
     * data, or with other keys only, is treated as empty.
     */
    public static boolean isFilledCage(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!(stack.getItem() instanceof BeeCage)) return false;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null && data.getUnsafe().contains("entity");
    }

    /**
     * The exact opposite of isFilledCage for cage items. Non-cage items and empty stacks return
     * false from both.
     */
    public static boolean isEmptyCage(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!(stack.getItem() instanceof BeeCage)) return false;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null || !data.getUnsafe().contains("entity");
    }

    public static boolean isSturdyCage(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof SturdyBeeCage;
    }

    @Nullable
    public ItemStack insertFromCage(ItemStack cageStack, int slot) {
        if (!isFilledCage(cageStack)) return null;
        if (slot < 0 || slot >= slotCount) return null;
        if (!itemHandler.getStackInSlot(slot).isEmpty()) return null;

        // Copies with count 1, so a stack of several filled cages stores only one bee. All item
        // components, including the bee's custom data, go into the slot.
        ItemStack single = cageStack.copy();
        single.setCount(1);
        itemHandler.setStackInSlot(slot, single);

        // Sturdy cages are returned empty; regular cages are consumed
        if (isSturdyCage(cageStack)) {
            return new ItemStack(ModItems.STURDY_BEE_CAGE.get());
        }
        return ItemStack.EMPTY;
    }

    @Nullable
    public ItemStack insertFromCage(ItemStack cageStack) {
        // Fills the lowest empty slot first; the bee count check skips the scan when every slot is
        // taken.
        if (!isFilledCage(cageStack) || getBeeCount() >= slotCount) return null;
        for (int i = 0; i < slotCount; i++) {
            if (itemHandler.getStackInSlot(i).isEmpty()) {
                return insertFromCage(cageStack, i);
            }
        }
        return null;
    }

    @Nullable
    public ItemStack extractIntoCage(ItemStack emptyCageStack, int slot) {
        // The new cage takes its item from the empty cage passed in, so a sturdy cage comes back
        // sturdy. Only the stored stack's custom data moves onto it. The empty cage passed in is
        // not consumed here.
        if (!isEmptyCage(emptyCageStack)) return null;
        if (slot < 0 || slot >= slotCount) return null;
        ItemStack stored = itemHandler.getStackInSlot(slot);
        if (stored.isEmpty()) return null;

        ItemStack filledCage = new ItemStack(emptyCageStack.getItem(), 1);
        CustomData beeData = stored.get(DataComponents.CUSTOM_DATA);
        if (beeData != null) {
            filledCage.set(DataComponents.CUSTOM_DATA, beeData);
        }

        // Clearing the slot fires onContentsChanged, which marks the block dirty and may sync the
        // lower bee count to clients.
        itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
        return filledCage;
    }

    @Nullable
    public ItemStack extractIntoCage(ItemStack emptyCageStack) {
        if (!isEmptyCage(emptyCageStack) || getBeeCount() == 0) return null;
        // Scans from the highest slot down. For example, with bees in slots 0 and 2, slot 2 is
        // emptied first, the reverse of the lowest-first fill order.
        for (int i = slotCount - 1; i >= 0; i--) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) {
                return extractIntoCage(emptyCageStack, i);
            }
        }
        return null;
    }

    /**
     * Starts at -1, which no real count can equal, so the first change after creation always sends
     * an update.
     */
    private int lastSyncedBeeCount = -1;

    // Sends a block update to clients only when the bee count actually changed
    private void markUpdated() {
        // UPDATE_ALL updates neighbours and sends the change to clients. A change that keeps the
        // count, such as swapping one stored bee for another, sends nothing.
        if (level != null && !level.isClientSide) {
            int count = getBeeCount();
            if (count == lastSyncedBeeCount) return;
            lastSyncedBeeCount = count;
            // Old and new states are the same, so no block changes; the call exists so the server
            // sends this block entity's update packet.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * The update tag carries the full saved inventory, so clients get every stored bee both when
     * the chunk loads and on each update.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        CompoundTag tag = super.getUpdateTag(provider);
        saveAdditional(tag, provider);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the same inventory data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("inv", itemHandler.serializeNBT(provider));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("inv", Tag.TAG_COMPOUND)) {
            // Grows an undersized saved inventory in the same way as FlowerBlockEntity.
            itemHandler.deserializeNBT(provider, tag.getCompound("inv"));
            // Saved inventory may be smaller than this tier; grow it and keep the stored stacks
            if (itemHandler.getSlots() < slotCount) {
                NonNullList<ItemStack> saved = NonNullList.withSize(itemHandler.getSlots(), ItemStack.EMPTY);
                for (int i = 0; i < saved.size(); i++) {
                    saved.set(i, itemHandler.getStackInSlot(i));
                }
                itemHandler.setSize(slotCount);
                for (int i = 0; i < saved.size(); i++) {
                    itemHandler.setStackInSlot(i, saved.get(i));
                }
            }
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.mystianapiary.input_block");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new InputBlockMenu(id, playerInventory, this);
    }

    // Insert-only view for automation: accepts one filled cage at a time, exposes nothing for extraction
    private class AutomationItemHandler implements IItemHandler {
        /**
         * One virtual slot that always looks empty, so automation can neither see nor pull out
         * stored bees.
         */
        @Override public int getSlots() { return 1; }
        @Override public ItemStack getStackInSlot(int slot) { return ItemStack.EMPTY; }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Anything that is not a filled cage is handed back unchanged, which means it was
            // rejected.
            if (!isFilledCage(stack)) return stack;
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                if (itemHandler.getStackInSlot(i).isEmpty()) {
                    // A simulated insert leaves the inventory alone but returns the same remainder
                    // that a real insert would.
                    if (!simulate) {
                        ItemStack single = stack.copy();
                        single.setCount(1);
                        itemHandler.setStackInSlot(i, single);
                    }
                    // Only one cage goes in per call. For example, a stack of 3 filled cages
                    // stores one bee and returns a copy with a count of 2; the caller's stack is
                    // not changed. Unlike insertFromCage, no empty sturdy cage is handed back.
                    if (stack.getCount() > 1) {
                        ItemStack remainder = stack.copy();
                        remainder.shrink(1);
                        return remainder;
                    }
                    return ItemStack.EMPTY;
                }
            }
            // Every slot is occupied, so the whole stack is returned.
            return stack;
        }

        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }
        @Override public int getSlotLimit(int slot) { return 1; }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return isFilledCage(stack); }
    }
}
