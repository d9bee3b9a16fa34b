/*
 * Holds a tier-sized inventory of flower items for a module block. The slot count comes from the
 * ModuleTier of the block state at construction, and the handler accepts only items that
 * PBIntegration allows. Every content change marks the block entity dirty so the chunk gets saved.
 * The inventory is saved under "inv"; on load, an inventory saved with fewer slots is grown to
 * this tier's size while keeping its stacks. The block entity is also the MenuProvider, opening a
 * FlowerBlockMenu over itself.
 */
package com.velbeno.apiary.blockentity;

import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.block.ModuleTier;
import com.velbeno.apiary.menu.FlowerBlockMenu;
import com.velbeno.apiary.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class FlowerBlockEntity extends BlockEntity implements MenuProvider, TieredModule {

    /**
     * Fixed once from the block state and kept apart from the handler's live size, which loading
     * can change.
     */
    public final int slotCount;
    private final ItemStackHandler itemHandler;

    public FlowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FLOWER_BLOCK.get(), pos, state);
        this.slotCount = ModuleTier.of(state).slots;
        this.itemHandler = new ItemStackHandler(slotCount) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Applies to every slot equally; ItemStackHandler.insertItem rejects items that
                // fail this check.
                return PBIntegration.isAllowedFlowerItem(stack);
            }
        };
    }

    @Override
    public int getSlotCount() {
        return slotCount;
    }

    @Override
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        // The "inv" key must match the key read in loadAdditional.
        tag.put("inv", itemHandler.serializeNBT(provider));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Deserializing resizes the handler to the saved size, which may be below this tier's size.
        if (tag.contains("inv", Tag.TAG_COMPOUND)) {
            itemHandler.deserializeNBT(provider, tag.getCompound("inv"));
            // Saved inventory may be smaller than this tier; grow it and keep the stored stacks
            if (itemHandler.getSlots() < slotCount) {
                // The stacks are copied out first because setSize replaces the handler's list with
                // empty stacks. For example, with 9 saved slots and an 18-slot tier, stacks 0 to 8
                // are copied, the handler becomes 18 slots, stacks 0 to 8 are put back, and slots
                // 9 to 17 stay empty. A saved inventory larger than the tier keeps its saved size.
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
        // The translation key is built from the mod id.
        return Component.translatable("block.mystianapiary.flower_block");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        // The menu is given this block entity, so it works on the same item handler.
        return new FlowerBlockMenu(id, playerInventory, this);
    }
}
