package com.velbeno.apiary.block;

import com.velbeno.apiary.blockentity.OutputBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Receives the apiary's produce, items and fluids. One block class serves every tier; the tier
 * passed in sizes the block entity through ModuleTier.of(state).
 */
public class OutputBlock extends ModuleBlock implements ModuleTier.Tiered {
    private final ModuleTier tier;

    public OutputBlock(ModuleTier tier) {
        this.tier = tier;
    }

    @Override
    public ModuleTier getTier() { return tier; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OutputBlockEntity(pos, state);
    }
}
