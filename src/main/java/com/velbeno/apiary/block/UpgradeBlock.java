package com.velbeno.apiary.block;

import com.velbeno.apiary.blockentity.UpgradeBlockEntity;
import com.velbeno.apiary.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The apiary's controller. It has no tier; its block entity ticks on the server and runs the
 * modules within two horizontal steps.
 */
public class UpgradeBlock extends ModuleBlock {

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UpgradeBlockEntity(pos, state);
    }

    /**
     * Clients get no ticker, and neither does any type but the upgrade block's own.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide || type != ModBlockEntities.UPGRADE_BLOCK.get()) return null;
        return (lvl, pos, st, be) -> UpgradeBlockEntity.serverTick(lvl, pos, st, (UpgradeBlockEntity) be);
    }
}
