package com.velbeno.apiary.menu;

import com.velbeno.apiary.blockentity.UpgradeBlockEntity;
import com.velbeno.apiary.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Upgrade block menu. Menu slots 0 to 4 are the upgrade slots in the order TIME, PRODUCTIVITY,
 * COMB, GENE, CENTRIFUGE (UpgradeScreen indexes them directly), then the 36 player slots.
 */
public class UpgradeBlockMenu extends AbstractContainerMenu {
    private static final int UPGRADE_SLOTS = UpgradeBlockEntity.UPGRADE_SLOTS;
    // Data slots: structure valid (0/1), stored bees, producing bees, cycle time in ticks. All
    // stay far below the 16-bit limit of the sync.
    private static final int DATA_COUNT = 4;

    /** Null when the position sent to the client holds no UpgradeBlockEntity. */
    @Nullable
    public final UpgradeBlockEntity blockEntity;
    private final ContainerData data;

    public UpgradeBlockMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, getBlockEntity(inv, buf.readBlockPos()));
    }

    public UpgradeBlockMenu(int id, Inventory inv, @Nullable UpgradeBlockEntity be) {
        super(ModMenus.UPGRADE_BLOCK.get(), id);
        this.blockEntity = be;

        // The slots apply the block entity's rules themselves, so the fallback handler without a
        // block entity still takes only upgrades with the same limits.
        IItemHandler handler = be != null ? be.getItemHandler() : new ItemStackHandler(UPGRADE_SLOTS);
        for (int i = 0; i < UPGRADE_SLOTS; i++) {
            final int kind = i;
            addSlot(new SlotItemHandler(handler, i, 44 + i * 18, 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return UpgradeBlockEntity.isValidUpgrade(kind, stack);
                }
                @Override
                public int getMaxStackSize() { return UpgradeBlockEntity.getUpgradeSlotLimit(kind); }
                @Override
                public int getMaxStackSize(ItemStack stack) {
                    return Math.min(getMaxStackSize(), stack.getMaxStackSize());
                }
            });
        }

        // Standard 176×166 layout: main rows use container indices 9..35, the hotbar 0..8.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inv, col, 8 + col * 18, 142));

        // Only the server reads the block entity. The client gets a plain SimpleContainerData of
        // the same size, which the data slot sync fills.
        if (!inv.player.level().isClientSide && be != null) {
            this.data = new ContainerData() {
                @Override
                public int get(int index) {
                    return switch (index) {
                        case 0 -> be.isStructureValid() ? 1 : 0;
                        case 1 -> be.getActiveBeeCount();
                        case 2 -> be.getProducingBeeCount();
                        case 3 -> be.getEffectiveTime();
                        default -> 0;
                    };
                }
                @Override
                public void set(int index, int value) {
                    // Server doesn't set these directly
                }
                @Override
                public int getCount() { return DATA_COUNT; }
            };
        } else {
            this.data = new SimpleContainerData(DATA_COUNT);
        }
        addDataSlots(data);
    }

    private static UpgradeBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        return playerInventory.player.level().getBlockEntity(pos) instanceof UpgradeBlockEntity be ? be : null;
    }

    public boolean isStructureValid() { return data.get(0) != 0; }
    public int getActiveBeeCount() { return data.get(1); }
    public int getProducingBeeCount() { return data.get(2); }
    public int getEffectiveTime() { return data.get(3); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < UPGRADE_SLOTS) {
            // Upgrade slot → player inventory, hotbar end first.
            if (!moveItemStackTo(stack, UPGRADE_SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            // Player inventory → the one upgrade slot of the item's kind; anything else stays put.
            int target = UpgradeBlockEntity.getUpgradeSlotFor(stack);
            if (target < 0 || !moveItemStackTo(stack, target, target + 1, false)) return ItemStack.EMPTY;
            // Topping up a partly filled upgrade slot grows its stack in place, which the handler
            // does not see, so the block entity is marked dirty here.
            if (blockEntity != null) blockEntity.setChanged();
        }
        // set() writes the remainder back through the slot, so the handler's onContentsChanged
        // fires for an upgrade slot as well.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // distSqr is squared, so 64 keeps the menu open within 8 blocks.
        return blockEntity != null && blockEntity.getBlockPos().distSqr(player.blockPosition()) < 64;
    }
}
