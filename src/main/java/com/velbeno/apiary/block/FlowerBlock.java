package com.velbeno.apiary.block;

import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.blockentity.FlowerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the flowers the apiary's bees need. One block class serves every tier; the tier passed in
 * sizes the block entity through ModuleTier.of(state).
 */
public class FlowerBlock extends ModuleBlock implements ModuleTier.Tiered {
    private final ModuleTier tier;

    public FlowerBlock(ModuleTier tier) {
        this.tier = tier;
    }

    @Override
    public ModuleTier getTier() { return tier; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FlowerBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // While the apiary swaps a flower in here, the block entity and its flowers stay for the
        // block's return.
        if (!PBIntegration.isInFlowerContext()) {
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }
}
