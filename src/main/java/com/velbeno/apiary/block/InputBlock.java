package com.velbeno.apiary.block;

import com.velbeno.apiary.blockentity.InputBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds caged bees for the apiary. One block class serves every tier; the tier passed in sizes the
 * block entity through ModuleTier.of(state).
 */
public class InputBlock extends ModuleBlock implements ModuleTier.Tiered {
    private final ModuleTier tier;

    public InputBlock(ModuleTier tier) {
        this.tier = tier;
    }

    @Override
    public ModuleTier getTier() { return tier; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InputBlockEntity(pos, state);
    }
}
