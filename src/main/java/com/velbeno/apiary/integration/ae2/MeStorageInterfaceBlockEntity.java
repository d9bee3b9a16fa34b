/*
 * Block entity that joins an AE2 grid as a channel-using node and pushes apiary output, both items
 * and fluid, into the network's storage. Export happens only when all of these hold: the entity is
 * not flagged duplicate, the redstone mode allows it, and the node is active with a grid.
 * canExport combines these conditions, and updateActiveState mirrors its result into the block's
 * ACTIVE property. Grid callbacks, redstone changes, mode cycling and duplicate-flag changes all
 * end in updateActiveState. The node is created on the first tick after clearRemoved and destroyed
 * in setRemoved, and its data and the redstone mode persist in NBT.
 */
package com.velbeno.apiary.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.util.AECableType;

import com.velbeno.apiary.integration.ApiaryOutputTarget;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public final class MeStorageInterfaceBlockEntity extends BlockEntity
        implements ApiaryOutputTarget, IInWorldGridNodeHost, IActionHost {
    /**
     * Stateless singleton that AE2 calls back with the owning entity; node state or grid changes
     * can alter canExport, so both refresh ACTIVE.
     */
    private enum NodeListener implements IGridNodeListener<MeStorageInterfaceBlockEntity> {
        INSTANCE;

        @Override
        public void onSaveChanges(MeStorageInterfaceBlockEntity owner, IGridNode node) {
            // Marks the block entity dirty so the node data written in saveAdditional is saved.
            owner.setChanged();
        }

        @Override
        public void onStateChanged(MeStorageInterfaceBlockEntity owner, IGridNode node,
                IGridNodeListener.State state) {
            owner.updateActiveState();
        }

        @Override
        public void onGridChanged(MeStorageInterfaceBlockEntity owner, IGridNode node) {
            owner.updateActiveState();
        }
    }

    /**
     * Needs a channel, declares an idle power usage of 1.0, and is an in-world node so adjacent
     * cables can connect; the block serves as its visual representation.
     */
    private final IManagedGridNode gridNode = GridHelper
            .createManagedNode(this, NodeListener.INSTANCE)
            .setFlags(GridFlags.REQUIRE_CHANNEL)
            .setIdlePowerUsage(1.0)
            .setInWorldNode(true)
            .setVisualRepresentation(Ae2Compat.ME_STORAGE_INTERFACE.get());

    private RedstoneMode redstoneMode = RedstoneMode.ALWAYS_ACTIVE;
    /**
     * Set through setDuplicateInterface by the output producer; while true, canExport is false and
     * the status reports a duplicate.
     */
    private boolean duplicateInterface;
    /**
     * True after the most recent insert accepted less than it was offered; it only affects
     * getStatusMessage, and the next fully accepted insert resets it.
     */
    private boolean lastRejected;

    public MeStorageInterfaceBlockEntity(BlockPos pos, BlockState state) {
        super(Ae2Compat.ME_STORAGE_INTERFACE_BE.get(), pos, state);
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        // Node creation waits for the first tick, when the level and position are available. The
        // isReady check prevents creating the node twice when the entity is re-added.
        GridHelper.onFirstTick(this, be -> {
            if (!be.gridNode.isReady()) {
                be.gridNode.create(be.getLevel(), be.getBlockPos());
            }
            be.updateActiveState();
        });
    }

    @Override
    public void setRemoved() {
        // The node is destroyed before the superclass call, so it leaves the grid as the entity is
        // removed.
        gridNode.destroy();
        super.setRemoved();
    }

    public void setOwningPlayer(Player player) {
        gridNode.setOwningPlayer(player);
    }

    public void onRedstoneChanged() {
        updateActiveState();
        MeStorageInterfaceBlock.notifyControllers(level, worldPosition);
    }

    /**
     * Cycles through the modes ALWAYS_ACTIVE, ACTIVE_WITH_SIGNAL and ACTIVE_WITHOUT_SIGNAL, then
     * back to the start. setChanged makes sure the new mode is saved.
     */
    public Component cycleRedstoneMode() {
        redstoneMode = redstoneMode.next();
        setChanged();
        updateActiveState();
        MeStorageInterfaceBlock.notifyControllers(level, worldPosition);
        return Component.translatable("message.mystianapiary.me_interface.mode", redstoneMode.label());
    }

    /**
     * Conditions are checked in priority order and the first failure wins; for example, a
     * duplicate that is also unpowered reports only the duplicate.
     */
    public Component getStatusMessage() {
        if (duplicateInterface) {
            return Component.translatable("message.mystianapiary.me_interface.duplicate");
        }
        if (!redstoneAllowsExport()) {
            return Component.translatable("message.mystianapiary.me_interface.redstone", redstoneMode.label());
        }
        IGridNode node = gridNode.getNode();
        if (node == null || node.getGrid() == null) {
            return Component.translatable("message.mystianapiary.me_interface.disconnected");
        }
        if (!node.isPowered()) {
            return Component.translatable("message.mystianapiary.me_interface.unpowered");
        }
        if (!node.meetsChannelRequirements()) {
            return Component.translatable("message.mystianapiary.me_interface.no_channel");
        }
        if (lastRejected) {
            return Component.translatable("message.mystianapiary.me_interface.rejected");
        }
        return Component.translatable("message.mystianapiary.me_interface.online", redstoneMode.label());
    }

    @Override
    public int insertItem(ItemStack stack, int amount) {
        if (!canExport() || stack.isEmpty() || amount <= 0) {
            return 0;
        }
        // canExport has already confirmed that the grid is non-null; MODULATE commits the insert
        // rather than simulating it.
        long accepted = gridNode.getGrid().getStorageService().getInventory()
                .insert(AEItemKey.of(stack), amount, Actionable.MODULATE, IActionSource.ofMachine(this));
        lastRejected = accepted < amount;
        // For example, offering 64 when 40 are accepted returns 40 and sets lastRejected; the
        // clamp keeps the cast within 0 to amount.
        return (int) Mth.clamp(accepted, 0L, amount);
    }

    @Override
    public int insertFluid(FluidStack stack) {
        if (!canExport() || stack == null || stack.isEmpty()) {
            return 0;
        }
        // The fluid stack's amount is passed to the grid unchanged, so the return value is in the
        // same units the caller offered.
        long accepted = gridNode.getGrid().getStorageService().getInventory()
                .insert(AEFluidKey.of(stack), stack.getAmount(), Actionable.MODULATE, IActionSource.ofMachine(this));
        lastRejected = accepted < stack.getAmount();
        return (int) Mth.clamp(accepted, 0L, stack.getAmount());
    }

    private boolean canExport() {
        return !duplicateInterface
                && redstoneAllowsExport()
                && gridNode.isActive()
                && gridNode.getGrid() != null;
    }

    private boolean redstoneAllowsExport() {
        // A null level counts as unpowered, so ACTIVE_WITHOUT_SIGNAL still allows export before
        // the level is set.
        boolean powered = level != null && level.hasNeighborSignal(worldPosition);
        return redstoneMode == RedstoneMode.ALWAYS_ACTIVE
                || (redstoneMode == RedstoneMode.ACTIVE_WITH_SIGNAL && powered)
                || (redstoneMode == RedstoneMode.ACTIVE_WITHOUT_SIGNAL && !powered);
    }

    @Override
    public void setDuplicateInterface(boolean duplicate) {
        // Refreshes only on an actual change, so repeated calls with the same value do not touch
        // the block state.
        if (duplicateInterface != duplicate) {
            duplicateInterface = duplicate;
            updateActiveState();
        }
    }

    private void updateActiveState() {
        // Only the server writes ACTIVE. UPDATE_ALL both notifies neighbours and sends the change
        // to clients, and it is skipped when the value already matches.
        if (level == null || level.isClientSide) {
            return;
        }
        BlockState state = getBlockState();
        boolean active = canExport();
        // Skips block states that lack the ACTIVE property, which avoids an exception from
        // getValue.
        if (state.hasProperty(MeStorageInterfaceBlock.ACTIVE)
                && state.getValue(MeStorageInterfaceBlock.ACTIVE) != active) {
            level.setBlock(worldPosition, state.setValue(MeStorageInterfaceBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    @Override
    @Nullable
    public IGridNode getGridNode(Direction direction) {
        // Every side returns the same node, so a cable on any face can connect.
        return gridNode.getNode();
    }

    @Override
    public AECableType getCableConnectionType(Direction direction) {
        return AECableType.SMART;
    }

    @Override
    @Nullable
    public IGridNode getActionableNode() {
        return gridNode.getNode();
    }

    /**
     * Node data is nested under ae2_node, and the mode is stored by enum name, so renaming a
     * constant breaks old saves.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        CompoundTag nodeTag = new CompoundTag();
        gridNode.saveToNBT(nodeTag);
        tag.put("ae2_node", nodeTag);
        tag.putString("redstone_mode", redstoneMode.name());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Without saved node data the node keeps its defaults; a missing or unknown mode name
        // falls back to ALWAYS_ACTIVE through fromName.
        if (tag.contains("ae2_node")) {
            gridNode.loadFromNBT(tag.getCompound("ae2_node"));
        }
        redstoneMode = RedstoneMode.fromName(tag.getString("redstone_mode"));
    }

    private enum RedstoneMode {
        ALWAYS_ACTIVE("message.mystianapiary.me_interface.mode.always"),
        ACTIVE_WITH_SIGNAL("message.mystianapiary.me_interface.mode.high"),
        ACTIVE_WITHOUT_SIGNAL("message.mystianapiary.me_interface.mode.low");

        private final String translationKey;

        RedstoneMode(String translationKey) {
            this.translationKey = translationKey;
        }

        Component label() {
            return Component.translatable(translationKey);
        }

        /**
         * Wraps around by ordinal; for example, ACTIVE_WITHOUT_SIGNAL (2) gives (2 + 1) % 3 = 0,
         * which is ALWAYS_ACTIVE.
         */
        RedstoneMode next() {
            RedstoneMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }

        static RedstoneMode fromName(String value) {
            try {
                return RedstoneMode.valueOf(value);
            } catch (IllegalArgumentException ignored) {
                return ALWAYS_ACTIVE;
            }
        }
    }
}
