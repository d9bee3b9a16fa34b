package com.velbeno.apiary.menu;

import com.velbeno.apiary.blockentity.FlowerBlockEntity;
import com.velbeno.apiary.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Flower menu: the flower slots first, then the 36 player slots (Simple9x3Screen counts on that
 * order). The slots take only what the flower handler accepts.
 */
public class FlowerBlockMenu extends AbstractContainerMenu {
    @Nullable
    public final FlowerBlockEntity blockEntity;
    private final int flowerSlots;

    public FlowerBlockMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, inv.player.level().getBlockEntity(buf.readBlockPos()) instanceof FlowerBlockEntity be ? be : null);
    }

    public FlowerBlockMenu(int id, Inventory inv, @Nullable FlowerBlockEntity be) {
        super(ModMenus.FLOWER_BLOCK.get(), id);
        this.blockEntity = be;
        // 27 is the fallback without a block entity, as in the other module menus.
        this.flowerSlots = be != null ? be.getSlotCount() : 27;
        IItemHandler handler = be != null ? be.getItemHandler() : new ItemStackHandler(flowerSlots);
        for (int i = 0; i < flowerSlots; i++)
            addSlot(new SlotItemHandler(handler, i, TierGuiLayout.slotX(flowerSlots, i), TierGuiLayout.slotY(flowerSlots, i)));

        int invY = TierGuiLayout.playerInvY(flowerSlots);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inv, col + row * 9 + 9, TierGuiLayout.playerX(flowerSlots, col), invY + row * 18));
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inv, col, TierGuiLayout.playerX(flowerSlots, col), TierGuiLayout.hotbarY(flowerSlots)));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Flowers go to the player, filling from the end of the hotbar; player items go into the
        // flower slots, which refuse anything that is not a flower.
        if (index < flowerSlots) {
            if (!moveItemStackTo(stack, flowerSlots, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, flowerSlots, false)) {
            return ItemStack.EMPTY;
        }
        // set() rather than setChanged(), so a flower slot's handler marks the block entity dirty.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // distSqr is squared, so 64 keeps the menu open within 8 blocks.
        return blockEntity != null && blockEntity.getBlockPos().distSqr(player.blockPosition()) < 64;
    }
}
