package com.velbeno.apiary.integration.ae2;

import com.velbeno.apiary.blockentity.UpgradeBlockEntity;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Apiary output module that stores into an AE2 grid. ACTIVE is written by the block entity and
 * shows whether it can export right now; a fresh block starts inactive.
 */
public class MeStorageInterfaceBlock extends Block implements EntityBlock {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public MeStorageInterfaceBlock() {
        super(Properties.of().strength(2.5f));
        registerDefaultState(stateDefinition.any().setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MeStorageInterfaceBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The placing player owns the grid node. Nearby apiaries rescan at once; of two interfaces
        // on one apiary, the first in scan order (north, south, west, east) exports and the other
        // is the duplicate, so a new interface may take over from an older one.
        if (level.isClientSide) return;
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof MeStorageInterfaceBlockEntity be) {
            be.setOwningPlayer(player);
        }
        notifyControllers(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // Only a real removal matters; an ACTIVE change keeps the block. The apiaries then pick
        // another interface or the output block.
        if (state.getBlock() != newState.getBlock()) notifyControllers(level, pos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // Any neighbour change may change the redstone signal; the block entity rechecks it. An
        // interface gives no signal, so a neighbouring interface's ACTIVE change is skipped, which
        // also keeps two adjacent interfaces from rescanning their apiary in turn.
        if (!level.isClientSide && neighborBlock != this && level.getBlockEntity(pos) instanceof MeStorageInterfaceBlockEntity be) {
            be.onRedstoneChanged();
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Sneaking shows the status; a plain use cycles the redstone mode and names the new one.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MeStorageInterfaceBlockEntity be) {
            player.displayClientMessage(player.isShiftKeyDown() ? be.getStatusMessage() : be.cycleRedstoneMode(), false);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Makes every apiary whose structure may include pos rescan it. The upgrade blocks probed are
     * the ones InputBlockMenu.findController probes: one and two horizontal steps away, diagonals
     * included. Each is rescanned once. Client levels and a missing level do nothing.
     */
    public static void notifyControllers(@Nullable Level level, BlockPos pos) {
        if (level == null || level.isClientSide) return;
        Set<UpgradeBlockEntity> controllers = new LinkedHashSet<>();
        for (BlockPos p : UpgradeBlockEntity.inReach(pos)) {
            if (level.getBlockEntity(p) instanceof UpgradeBlockEntity ub) controllers.add(ub);
        }
        for (UpgradeBlockEntity controller : controllers) controller.refreshStructure();
    }
}
