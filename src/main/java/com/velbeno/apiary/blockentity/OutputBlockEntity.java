/*
 * Stores the contents of a tiered output module: one item slot and one fluid tank per slot, with
 * the slot count and both capacities read from the ModuleTier of the block state. Each tank
 * accepts fluid only while its paired item slot is empty. Fluid arrives through insertFluid or
 * CombinedFluidHandler.fill, which both top up tanks already holding that fluid before starting
 * empty ones. Every content change calls setChanged. Saving writes items with a separate count
 * field and tanks as an ordered list, and loading also reads an older "inv" compound.
 */
package com.velbeno.apiary.blockentity;

import com.velbeno.apiary.block.ModuleTier;
import com.velbeno.apiary.menu.OutputBlockMenu;
import com.velbeno.apiary.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OutputBlockEntity extends BlockEntity implements MenuProvider, TieredModule {

    /** Slot count of the largest tier. */
    public static final int MAX_SLOT_COUNT = ModuleTier.TIER_3.slots;

    /**
     * Read once from the block state in the constructor; slotCount and fluidCapacity copy its
     * values, and every array and handler is sized from them.
     */
    private final ModuleTier tier;
    public final int slotCount;
    public final int fluidCapacity;

    /** Item slots, sized to this module's tier. */
    private final ItemStackHandler itemHandler;
    /**
     * One tank per item slot at the same index, so the array length always equals slotCount.
     */
    private final FluidTank[] fluidTanks;

    /** All tanks exposed as one fluid handler; each tank pairs with the item slot of the same index. */
    private final CombinedFluidHandler combinedFluidHandler = new CombinedFluidHandler(this);

    public OutputBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OUTPUT_BLOCK.get(), pos, state);
        // The tier must be resolved first because the item handler and the tank array are both
        // sized from it.
        this.tier = ModuleTier.of(state);
        this.slotCount = tier.slots;
        this.fluidCapacity = tier.fluidCapacity;
        // Both limit overrides return this value and ignore the item's own maximum, so if
        // itemCapacity were 1024, a slot could hold 1024 of an item that normally stacks to 16.
        final int itemCap = tier.itemCapacity;
        this.itemHandler = new ItemStackHandler(slotCount) {
            // Marks the block entity dirty so the changed contents get saved.
            @Override protected void onContentsChanged(int slot) { setChanged(); }
            @Override public int getSlotLimit(int slot) { return itemCap; }
            @Override protected int getStackLimit(int slot, ItemStack stack) { return itemCap; }
        };
        this.fluidTanks = new FluidTank[slotCount];
        for (int i = 0; i < slotCount; i++) {
            // The loop index is copied into a final local so each anonymous tank captures its own
            // slot.
            final int slot = i;
            fluidTanks[i] = new FluidTank(fluidCapacity) {
                @Override protected void onContentsChanged() { setChanged(); }
                // itemHandler is assigned above this loop, so this check always sees the real
                // handler; it keeps a slot holding either items or fluid, never starting a fill
                // while items are present.
                @Override public boolean isFluidValid(FluidStack stack) {
                    return itemHandler.getStackInSlot(slot).isEmpty();
                }
            };
        }
    }

    @Override public int getSlotCount() { return slotCount; }
    public ModuleTier getTier() { return tier; }
    @Override public ItemStackHandler getItemHandler() { return itemHandler; }

    public FluidTank getFluidTank(int slot) {
        // Out-of-range indices return null instead of throwing, so callers must check the result.
        return slot < 0 || slot >= slotCount ? null : fluidTanks[slot];
    }

    /**
     * Returns the live array itself, so changes to these tanks are the entity's real state.
     */
    public FluidTank[] getFluidTanks() { return fluidTanks; }

    public IFluidHandler getCombinedFluidHandler() { return combinedFluidHandler; }

    /** Fills tanks already holding the fluid first, then empty ones. Returns amount placed. */
    public int insertFluid(FluidStack stack) {
        // An empty stack places nothing.
        if (stack.isEmpty()) return 0;
        int remaining = stack.getAmount();
        // First pass: tanks already holding the same fluid and components. Example with capacity
        // 1000: tank 0 holds 500 water, tank 1 is empty, tank 2 holds 200 water; inserting 1500
        // water fills tank 0 by 500 and tank 2 by 800, leaving 200.
        for (int i = 0; i < slotCount && remaining > 0; i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) continue;
            FluidTank tank = fluidTanks[i];
            if (!tank.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), stack)) {
                // Each tank is offered only what is still unplaced; the caller's stack is never
                // modified.
                FluidStack toFill = stack.copyWithAmount(remaining);
                int filled = tank.fill(toFill, IFluidHandler.FluidAction.EXECUTE);
                remaining -= filled;
            }
        }
        for (int i = 0; i < slotCount && remaining > 0; i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) continue;
            FluidTank tank = fluidTanks[i];
            // Second pass: only empty tanks, so in the example tank 1 takes the last 200. A tank
            // holding a different fluid is never touched.
            if (tank.isEmpty()) {
                FluidStack toFill = stack.copyWithAmount(remaining);
                int filled = tank.fill(toFill, IFluidHandler.FluidAction.EXECUTE);
                remaining -= filled;
            }
        }
        // Returns the amount placed, 1500 in the example, or 0 when every slot holds items.
        return stack.getAmount() - remaining;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        // Only non-empty slots are written, each tagged with its index.
        ListTag items = new ListTag();
        for (int i = 0; i < slotCount; i++) {
            ItemStack s = itemHandler.getStackInSlot(i);
            if (!s.isEmpty()) {
                CompoundTag e = new CompoundTag();
                e.putInt("Slot", i);
                // "Item" holds a count-1 prototype;
                // "Count" holds the real stack size so large amounts survive a save.
                ItemStack one = s.copy();
                one.setCount(1);
                e.put("Item", one.save(provider));
                e.putInt("Count", s.getCount());
                items.add(e);
            }
        }
        // The "items_big" key tells loadAdditional this is the count-preserving format rather than
        // the older "inv" one.
        tag.put("items_big", items);
        ListTag tanksTag = new ListTag();
        // Every tank is written, empty ones included, so list position equals slot index on load.
        for (int i = 0; i < slotCount; i++) {
            CompoundTag tankTag = new CompoundTag();
            fluidTanks[i].writeToNBT(provider, tankTag);
            tanksTag.add(tankTag);
        }
        tag.put("fluid_tanks", tanksTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Clears every slot first, so slots missing from the saved list end up empty rather than
        // keeping stale stacks.
        for (int i = 0; i < itemHandler.getSlots(); i++) itemHandler.setStackInSlot(i, ItemStack.EMPTY);
        if (tag.contains("items_big", Tag.TAG_LIST)) {
            ListTag items = tag.getList("items_big", Tag.TAG_COMPOUND);
            for (int k = 0; k < items.size(); k++) {
                CompoundTag e = items.getCompound(k);
                int slot = e.getInt("Slot");
                // Indices outside the handler are skipped; an entry for slot 5 in a 4-slot handler
                // is dropped.
                if (slot < 0 || slot >= itemHandler.getSlots()) continue;
                ItemStack s = ItemStack.parse(provider, e.getCompound("Item")).orElse(ItemStack.EMPTY);
                if (!s.isEmpty()) {
                    // A missing or zero Count still leaves one item rather than emptying the slot.
                    s.setCount(Math.max(1, e.getInt("Count"))); // restore the real stack size
                    itemHandler.setStackInSlot(slot, s);
                }
            }
        } else if (tag.contains("inv", Tag.TAG_COMPOUND)) {
            // Older inventory format. Deserialising resizes the handler to the saved size,
            // so grow it back to this tier's slot count while keeping the loaded items.
            itemHandler.deserializeNBT(provider, tag.getCompound("inv"));
            // setSize replaces the contents with empty stacks, so the loaded items are copied out
            // first and restored afterwards; a 3-slot save in a 6-slot tier ends with items in
            // slots 0 to 2 and slots 3 to 5 empty.
            if (itemHandler.getSlots() < slotCount) {
                NonNullList<ItemStack> saved = NonNullList.withSize(itemHandler.getSlots(), ItemStack.EMPTY);
                for (int i = 0; i < saved.size(); i++) saved.set(i, itemHandler.getStackInSlot(i));
                itemHandler.setSize(slotCount);
                for (int i = 0; i < saved.size(); i++) itemHandler.setStackInSlot(i, saved.get(i));
            }
        }
        if (tag.contains("fluid_tanks", Tag.TAG_LIST)) {
            ListTag tanksTag = tag.getList("fluid_tanks", Tag.TAG_COMPOUND);
            // Extra saved tanks beyond slotCount are ignored, and tanks past the end of the list
            // keep their current contents.
            for (int i = 0; i < Math.min(tanksTag.size(), slotCount); i++)
                fluidTanks[i].readFromNBT(provider, tanksTag.getCompound(i));
        }
    }

    @Override
    public Component getDisplayName() {
        // Title shown on the opened menu, taken from this translation key.
        return Component.translatable("block.mystianapiary.output_block");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        // The menu is given this entity directly.
        return new OutputBlockMenu(id, playerInventory, this);
    }

    /**
     * Exposes all tanks as one handler: fills tanks already holding the input fluid first, then
     * falls back to empty tanks. Only tanks whose paired item slot is empty accept fluid.
     */
    static class CombinedFluidHandler implements IFluidHandler {
        /**
         * Back-reference used to read the owner's live tanks and item slots on every call.
         */
        private final OutputBlockEntity owner;

        CombinedFluidHandler(OutputBlockEntity owner) { this.owner = owner; }

        /**
         * Valid tank indices run from 0 to slotCount - 1; unlike getFluidTank, the accessors below
         * do no bounds check.
         */
        @Override public int getTanks() { return owner.slotCount; }

        @NotNull @Override
        public FluidStack getFluidInTank(int tank) { return owner.fluidTanks[tank].getFluid(); }

        @Override
        public int getTankCapacity(int tank) { return owner.fluidCapacity; }

        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            // Delegates so the paired item-slot rule applies here too.
            return owner.fluidTanks[tank].isFluidValid(stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return 0;
            int remaining = resource.getAmount();

            // The same two passes as insertFluid, but honouring action. Pass one only touches
            // non-empty tanks and pass two only empty ones, so a simulated fill returns the same
            // total that an executed one would.
            for (int i = 0; i < owner.slotCount && remaining > 0; i++) {
                if (!owner.itemHandler.getStackInSlot(i).isEmpty()) continue;
                FluidTank t = owner.fluidTanks[i];
                if (!t.isEmpty() && FluidStack.isSameFluidSameComponents(t.getFluid(), resource)) {
                    remaining -= t.fill(resource.copyWithAmount(remaining), action);
                }
            }
            for (int i = 0; i < owner.slotCount && remaining > 0; i++) {
                if (!owner.itemHandler.getStackInSlot(i).isEmpty()) continue;
                FluidTank t = owner.fluidTanks[i];
                if (t.isEmpty()) {
                    remaining -= t.fill(resource.copyWithAmount(remaining), action);
                }
            }
            return resource.getAmount() - remaining;
        }

        @NotNull @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return FluidStack.EMPTY;
            int toDrain = resource.getAmount(), drained = 0;
            // Walks tanks in index order, draining only those with the same fluid and components,
            // and does not check the item slots. Requesting 700 water with tank 0 at 300 water,
            // tank 1 holding lava and tank 2 at 1000 water takes 300, then 400.
            for (int i = 0; i < owner.slotCount && toDrain > 0; i++) {
                FluidTank t = owner.fluidTanks[i];
                if (t.isEmpty() || !FluidStack.isSameFluidSameComponents(t.getFluid(), resource)) continue;
                FluidStack got = t.drain(toDrain, action);
                if (!got.isEmpty()) { drained += got.getAmount(); toDrain -= got.getAmount(); }
            }
            // The result copies the request, components included, with the total drained.
            return drained > 0 ? resource.copyWithAmount(drained) : FluidStack.EMPTY;
        }

        @NotNull @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            // Drains only the first non-empty tank and never combines across tanks: with maxDrain
            // 1000 and tank 0 holding 300, it returns 300 even if later tanks hold more.
            for (int i = 0; i < owner.slotCount; i++) {
                FluidTank t = owner.fluidTanks[i];
                if (t.isEmpty()) continue;
                FluidStack got = t.drain(maxDrain, action);
                if (!got.isEmpty()) return got;
            }
            return FluidStack.EMPTY;
        }
    }
}
