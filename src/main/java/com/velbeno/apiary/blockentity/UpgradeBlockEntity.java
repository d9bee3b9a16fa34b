package com.velbeno.apiary.blockentity;

import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.integration.ApiaryOutputTarget;
import com.velbeno.apiary.integration.ProductiveLibUpgrades;
import com.velbeno.apiary.menu.UpgradeBlockMenu;
import com.velbeno.apiary.recipe.BeeCombRecipeProvider;
import com.velbeno.apiary.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The apiary controller. It finds an input, a flower and an output block (or ME interfaces) within
 * two horizontal steps, runs every stored bee through its cycle and delivers the produce. Produce
 * that fits nowhere waits here, and while it waits no bee advances.
 */
public class UpgradeBlockEntity extends BlockEntity implements MenuProvider {

    // Slot order is fixed: UpgradeScreen and UpgradeBlockMenu index the slots directly.
    public static final int SLOT_TIME = 0, SLOT_PRODUCTIVITY = 1, SLOT_COMB = 2, SLOT_GENE = 3, SLOT_CENTRIFUGE = 4;
    public static final int UPGRADE_SLOTS = 5;

    /** Cycle length in ticks without time upgrades (30 seconds). */
    private static final int BASE_PROCESS_TIME = 600;
    /** Ticks between structure scans, so placed or removed modules are seen within a second. */
    private static final int SCAN_INTERVAL = 20;

    private final ItemStackHandler itemHandler = new ItemStackHandler(UPGRADE_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return isValidUpgrade(slot, stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            return getUpgradeSlotLimit(slot);
        }
    };

    // Structure found by the last scan. The first module of each kind wins; every ME interface in
    // reach is a target, in scan order.
    @Nullable private InputBlockEntity input;
    @Nullable private FlowerBlockEntity flower;
    @Nullable private OutputBlockEntity output;
    private List<ApiaryOutputTarget> targets = new ArrayList<>();
    private boolean structureValid;
    private int scanCooldown;

    // Per input slot: progress, status (0 working, 1 no flower, 2 awaiting space, 3 resting) and
    // the bee built from the cage, kept until the cage in the slot changes.
    private final int[] progress = new int[InputBlockEntity.MAX_BEES];
    private final int[] status = new int[InputBlockEntity.MAX_BEES];
    private final Bee[] bees = new Bee[InputBlockEntity.MAX_BEES];
    private final ItemStack[] beeCages = new ItemStack[InputBlockEntity.MAX_BEES];
    private final CompoundTag[] cageData = new CompoundTag[InputBlockEntity.MAX_BEES];
    private final String[] beeKeys = new String[InputBlockEntity.MAX_BEES];

    private int activeBees;
    private int producingBees;

    // Produce not yet delivered. Saved with the block entity, so nothing is lost or made twice.
    private final List<ItemStack> pendingItems = new ArrayList<>();
    private final List<FluidStack> pendingFluids = new ArrayList<>();

    public UpgradeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UPGRADE_BLOCK.get(), pos, state);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /** Whether the stack belongs in the given upgrade slot; each slot takes only its own kind. */
    public static boolean isValidUpgrade(int slot, ItemStack stack) {
        return switch (slot) {
            case SLOT_TIME -> ProductiveLibUpgrades.isTimeUpgrade(stack);
            case SLOT_PRODUCTIVITY -> ProductiveLibUpgrades.productivityTier(stack) > 0;
            case SLOT_COMB -> ProductiveLibUpgrades.isCombBlockUpgrade(stack);
            case SLOT_GENE -> ProductiveLibUpgrades.isGeneSamplerUpgrade(stack);
            case SLOT_CENTRIFUGE -> ProductiveLibUpgrades.isCentrifugeUpgrade(stack);
            default -> false;
        };
    }

    /** Comb and centrifuge are on/off upgrades and hold one; the others stack up to four. */
    public static int getUpgradeSlotLimit(int slot) {
        return slot == SLOT_COMB || slot == SLOT_CENTRIFUGE ? 1 : 4;
    }

    /** The upgrade slot a stack belongs in, or -1 when it is no upgrade. */
    public static int getUpgradeSlotFor(ItemStack stack) {
        for (int i = 0; i < UPGRADE_SLOTS; i++) if (isValidUpgrade(i, stack)) return i;
        return -1;
    }

    public static int getBaseProcessTime() {
        return BASE_PROCESS_TIME;
    }

    /**
     * The base time scaled as the time slot's tooltip shows it: 1 - count × timeBonus, clamped at
     * 0, and never below one tick.
     */
    public int getEffectiveTime() {
        int count = itemHandler.getStackInSlot(SLOT_TIME).getCount();
        double mult = Math.max(0.0, 1.0 - count * PBIntegration.getTimeUpgradeBonus());
        return Math.max(1, (int) Math.round(BASE_PROCESS_TIME * mult));
    }

    /**
     * The productivity slot's multiplier as its tooltip shows it: the tier's multiplier, doubled
     * for each upgrade past the first; 1.0 when the slot is empty.
     */
    private double getProductivityModifier() {
        ItemStack stack = itemHandler.getStackInSlot(SLOT_PRODUCTIVITY);
        int tier = ProductiveLibUpgrades.productivityTier(stack);
        if (tier <= 0) return 1.0;
        return PBIntegration.getProductivityMultiplier(tier) * Math.pow(2.0, Math.max(0, stack.getCount() - 1));
    }

    public int getProgress(int slot) {
        return progress[slot];
    }

    /** Every bee shares the apiary's cycle time. */
    public int getMaxTime(int slot) {
        return getEffectiveTime();
    }

    public int getSlotStatus(int slot) {
        return status[slot];
    }

    /** Restarts the slot and forgets its bee, so a new cage is read afresh. */
    public void resetSlotProgress(int slot) {
        progress[slot] = 0;
        status[slot] = 0;
        if (bees[slot] != null) bees[slot].discard();
        bees[slot] = null;
        beeCages[slot] = null;
        cageData[slot] = null;
        beeKeys[slot] = null;
    }

    public boolean isStructureValid() { return structureValid; }
    public int getActiveBeeCount() { return activeBees; }
    public int getProducingBeeCount() { return producingBees; }

    /** Rescans now; called by MeStorageInterfaceBlock.notifyControllers. */
    public void refreshStructure() {
        scanStructure();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, UpgradeBlockEntity be) {
        be.tick(level);
    }

    private void tick(Level level) {
        // A module broken since the last scan is dropped at once, so nothing goes into a removed
        // block entity.
        if (--scanCooldown <= 0 || isGone(input) || isGone(flower) || isGone(output) || targetGone()) {
            scanStructure();
        }
        deliverPending();

        int active = 0, producing = 0;
        if (input != null) {
            ItemStackHandler cages = input.getItemHandler();
            int n = Math.min(cages.getSlots(), InputBlockEntity.MAX_BEES);
            int time = getEffectiveTime();
            for (int i = 0; i < n; i++) {
                ItemStack cage = cages.getStackInSlot(i);
                if (cage.isEmpty()) {
                    resetSlotProgress(i);
                    continue;
                }
                active++;
                // The order sets the priority: resting, then no flower, then awaiting space.
                if (!structureValid) {
                    status[i] = 3;
                    continue;
                }
                Bee bee = getBee(level, i, cage);
                ItemStack flowerStack = findFlower(level, bee);
                if (flowerStack.isEmpty()) {
                    status[i] = 1;
                    continue;
                }
                if (!pendingItems.isEmpty() || !pendingFluids.isEmpty()) {
                    status[i] = 2;
                    continue;
                }
                status[i] = 0;
                producing++;
                // ">=" also ends a cycle whose progress passed a time shortened by a new upgrade.
                if (++progress[i] >= time) {
                    progress[i] = 0;
                    completeCycle(level, i, bee, cage, flowerStack);
                }
            }
        }
        activeBees = active;
        producingBees = producing;
    }

    private static boolean isGone(@Nullable BlockEntity be) {
        return be != null && be.isRemoved();
    }

    private boolean targetGone() {
        for (ApiaryOutputTarget t : targets) if (t instanceof BlockEntity be && be.isRemoved()) return true;
        return false;
    }

    /**
     * The positions InputBlockMenu.findController probes, seen from either side: the four
     * horizontal neighbours and, for each, its own four horizontal neighbours (diagonals and the
     * centre included, some twice).
     */
    public static List<BlockPos> inReach(BlockPos center) {
        List<BlockPos> positions = new ArrayList<>();
        for (Direction d : Direction.values()) {
            if (d == Direction.UP || d == Direction.DOWN) continue;
            BlockPos candidate = center.relative(d);
            positions.add(candidate);
            for (Direction d2 : Direction.values()) {
                if (d2 == Direction.UP || d2 == Direction.DOWN) continue;
                positions.add(candidate.relative(d2));
            }
        }
        return positions;
    }

    /** Scans the positions in reach for the modules and ME interfaces. */
    private void scanStructure() {
        scanCooldown = SCAN_INTERVAL;
        if (level == null) return;
        InputBlockEntity in = null;
        FlowerBlockEntity fl = null;
        OutputBlockEntity out = null;
        List<ApiaryOutputTarget> found = new ArrayList<>();
        for (BlockPos p : inReach(getBlockPos())) {
            BlockEntity be = level.getBlockEntity(p);
            // A block entity on its way out (notifyControllers runs while a block is removed) is
            // not part of the structure.
            if (be == null || be.isRemoved()) continue;
            if (be instanceof InputBlockEntity ib && in == null) in = ib;
            else if (be instanceof FlowerBlockEntity fb && fl == null) fl = fb;
            else if (be instanceof OutputBlockEntity ob && out == null) out = ob;
            // Diagonal positions are reached twice; the identity check keeps each interface once.
            else if (be instanceof ApiaryOutputTarget t && !found.contains(t)) found.add(t);
        }
        // Progress belongs to the bees of one input block, so another input starts afresh.
        if (input != null && in != input) {
            for (int i = 0; i < progress.length; i++) resetSlotProgress(i);
        }
        input = in;
        flower = fl;
        output = out;
        targets = found;
        // Only the first interface exports; the others report themselves as duplicates.
        for (int k = 0; k < found.size(); k++) found.get(k).setDuplicateInterface(k > 0);
        structureValid = input != null && flower != null && (output != null || !targets.isEmpty());
    }

    /** The slot's bee, built from the cage only when the cage in the slot changed. */
    @Nullable
    private Bee getBee(Level level, int slot, ItemStack cage) {
        if (beeCages[slot] != null && !ItemStack.isSameItemSameComponents(beeCages[slot], cage)) {
            resetSlotProgress(slot);
        }
        if (beeCages[slot] == null) {
            beeCages[slot] = cage.copy();
            bees[slot] = PBIntegration.buildBeeFromCage(level, cage);
            CustomData data = cage.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = data != null ? data.copyTag() : new CompoundTag();
            cageData[slot] = tag;
            // The bee key follows the produce id of BeeCombRecipeProvider: "bee", then "type",
            // then the entity id.
            beeKeys[slot] = tag.contains("bee", Tag.TAG_STRING) ? tag.getString("bee")
                    : tag.contains("type", Tag.TAG_STRING) ? tag.getString("type") : tag.getString("entity");
        }
        return bees[slot];
    }

    /** The first flower in the flower block that the bee accepts, or EMPTY. */
    private ItemStack findFlower(Level level, @Nullable Bee bee) {
        if (bee == null || flower == null) return ItemStack.EMPTY;
        ItemStackHandler flowers = flower.getItemHandler();
        for (int f = 0; f < flowers.getSlots(); f++) {
            ItemStack stack = flowers.getStackInSlot(f);
            // The flower block's own position serves as the scratch position.
            if (!stack.isEmpty() && PBIntegration.isFlowerValidForBee(level, bee, stack, flower.getBlockPos())) return stack;
        }
        return ItemStack.EMPTY;
    }

    private void completeCycle(Level level, int slot, Bee bee, ItemStack cage, ItemStack flowerStack) {
        boolean hasCombBlock = !itemHandler.getStackInSlot(SLOT_COMB).isEmpty();
        List<ItemStack> produce = new ArrayList<>(PBIntegration.produce(level, bee, beeKeys[slot], flowerStack,
                flower.getBlockPos(), hasCombBlock, getProductivityModifier()));
        // The produce lookup answers when the bee itself gives nothing. Its stacks may come from
        // shared caches, so they are copied before the bonus grows them.
        if (produce.isEmpty()) {
            for (ItemStack s : BeeCombRecipeProvider.getAllOutputsSampledWithSource(cage, flowerStack, level, hasCombBlock, 1).items)
                if (!s.isEmpty()) produce.add(s.copy());
        }
        PBIntegration.applyProductivityGeneBonus(produce, PBIntegration.getProductivityGeneValue(cageData[slot]));
        ItemStack gene = PBIntegration.tryProduceGene(level, cageData[slot], beeKeys[slot],
                itemHandler.getStackInSlot(SLOT_GENE).getCount());
        if (!gene.isEmpty()) produce.add(gene);

        ItemStack centrifuge = itemHandler.getStackInSlot(SLOT_CENTRIFUGE);
        int mult = PBIntegration.getCentrifugeMultiplier(centrifuge);
        for (ItemStack s : produce) {
            // With a centrifuge upgrade, anything with a centrifuge recipe arrives as its items
            // and fluid instead; the rest arrives as it is.
            if (!centrifuge.isEmpty()) {
                PBIntegration.CentrifugeResult r = PBIntegration.lookupCentrifugeOutputsSmartBlock(level, s);
                if (!r.isEmpty()) {
                    for (ItemStack o : r.items()) pendingItems.add(o.copyWithCount(o.getCount() * mult));
                    if (!r.fluid().isEmpty()) pendingFluids.add(r.fluid().copyWithAmount(r.fluid().getAmount() * mult));
                    continue;
                }
            }
            pendingItems.add(s);
        }
        setChanged();
        deliverPending();
    }

    /**
     * Offers waiting produce to the ME interfaces first, then to the output block. What fits
     * nowhere stays in the lists for the next tick.
     */
    private void deliverPending() {
        if (pendingItems.isEmpty() && pendingFluids.isEmpty()) return;
        boolean changed = false;
        for (ListIterator<ItemStack> it = pendingItems.listIterator(); it.hasNext(); ) {
            ItemStack s = it.next();
            int before = s.getCount();
            for (ApiaryOutputTarget t : targets) {
                if (s.isEmpty()) break;
                s.shrink(t.insertItem(s, s.getCount()));
            }
            if (!s.isEmpty() && output != null) s = ItemHandlerHelper.insertItemStacked(output.getItemHandler(), s, false);
            if (s.isEmpty()) it.remove();
            else it.set(s);
            changed |= s.getCount() != before;
        }
        for (ListIterator<FluidStack> it = pendingFluids.listIterator(); it.hasNext(); ) {
            FluidStack f = it.next();
            int left = f.getAmount();
            for (ApiaryOutputTarget t : targets) {
                if (left <= 0) break;
                left -= t.insertFluid(f.copyWithAmount(left));
            }
            if (left > 0 && output != null) left -= output.insertFluid(f.copyWithAmount(left));
            if (left <= 0) it.remove();
            else if (left != f.getAmount()) it.set(f.copyWithAmount(left));
            changed |= left != f.getAmount();
        }
        if (changed) setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("inv", itemHandler.serializeNBT(provider));
        // As in OutputBlockEntity: a count-1 "Item" plus the real "Count", since the item codec
        // refuses counts above 99.
        ListTag items = new ListTag();
        for (ItemStack s : pendingItems) {
            CompoundTag e = new CompoundTag();
            e.put("Item", s.copyWithCount(1).save(provider));
            e.putInt("Count", s.getCount());
            items.add(e);
        }
        tag.put("pending_items", items);
        // Each waiting fluid is written in a tank's own format.
        ListTag fluids = new ListTag();
        for (FluidStack f : pendingFluids) {
            FluidTank t = new FluidTank(f.getAmount());
            t.setFluid(f);
            fluids.add(t.writeToNBT(provider, new CompoundTag()));
        }
        tag.put("pending_fluids", fluids);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("inv", Tag.TAG_COMPOUND)) itemHandler.deserializeNBT(provider, tag.getCompound("inv"));
        pendingItems.clear();
        ListTag items = tag.getList("pending_items", Tag.TAG_COMPOUND);
        for (int k = 0; k < items.size(); k++) {
            CompoundTag e = items.getCompound(k);
            ItemStack s = ItemStack.parse(provider, e.getCompound("Item")).orElse(ItemStack.EMPTY);
            if (s.isEmpty()) continue;
            s.setCount(Math.max(1, e.getInt("Count")));
            pendingItems.add(s);
        }
        pendingFluids.clear();
        ListTag fluids = tag.getList("pending_fluids", Tag.TAG_COMPOUND);
        for (int k = 0; k < fluids.size(); k++) {
            FluidStack f = new FluidTank(Integer.MAX_VALUE).readFromNBT(provider, fluids.getCompound(k)).getFluid();
            if (!f.isEmpty()) pendingFluids.add(f);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.mystianapiary.upgrade_block");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new UpgradeBlockMenu(id, playerInventory, this);
    }
}
