package com.velbeno.apiary.block;

import com.velbeno.apiary.blockentity.FlowerBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds the flowers the apiary's bees need. One block class serves every tier; the tier passed in sizes the block entity
 * through ModuleTier.of(state).
 */
public class FlowerBlock extends Block implements EntityBlock, ModuleTier.Tiered {
    private final ModuleTier tier;

    public FlowerBlock(ModuleTier tier) {
        super(Properties.of().strength(2.5f));
        this.tier = tier;
    }

    @Override
    public ModuleTier getTier() { return tier; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FlowerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu; the position goes to the client so its menu factory
        // finds the same block entity.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MenuProvider menu) {
            player.openMenu(menu, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // The dropped item keeps the module's contents.
        return ModuleDrops.withContents(this, builder);
    }
}
