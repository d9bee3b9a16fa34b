package com.velbeno.apiary.block;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Drop logic shared by module blocks.
 *
 * <p>Behaviour:
 * <ul>
 *   <li>If the broken block entity saves any data, drop the block item with that data stored
 *       as block entity data on the item.</li>
 *   <li>Otherwise, drop a plain block item.</li>
 * </ul>
 */
public final class ModuleDrops {

    private ModuleDrops() {}

    /**
     * Builds the drop list for a broken module block, storing the block entity's saved data
     * on the item when that data is not empty.
     *
     * @param block   the block that was broken
     * @param builder the loot-context builder supplied at break time
     * @return a single-element list containing the dropped {@link ItemStack}
     */
    public static List<ItemStack> withContents(Block block, LootParams.Builder builder) {
        // A plain block item is always the fallback. The block entity is present only when the
        // loot context supplies it, and saving needs the level's registry access.
        ItemStack drop = new ItemStack(block);
        BlockEntity be = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        if (be != null && be.getLevel() != null) {
            CompoundTag data = be.saveWithoutMetadata(be.getLevel().registryAccess());
            // Empty data is skipped, so a broken empty module drops an item that stacks with
            // freshly crafted ones.
            if (!data.isEmpty()) {
                BlockItem.setBlockEntityData(drop, be.getType(), data);
            }
        }
        return List.of(drop);
    }
}
