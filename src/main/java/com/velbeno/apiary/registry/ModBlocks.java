/*
 * Registers the module blocks under the mystianapiary namespace: input, flower and output each in
 * a base tier plus three higher tiers, and one untiered upgrade block. Each tiered block gets its
 * ModuleTier at construction and is paired at once with a block item through moduleItem. That item
 * reuses the block's registry path as its name. Blocks and items go into two deferred registers,
 * and both must be attached to the mod event bus before any holder's get() is used.
 */
package com.velbeno.apiary.registry;

import com.velbeno.apiary.block.FlowerBlock;
import com.velbeno.apiary.block.InputBlock;
import com.velbeno.apiary.block.ModuleTier;
import com.velbeno.apiary.block.OutputBlock;
import com.velbeno.apiary.block.UpgradeBlock;
import com.velbeno.apiary.item.ModuleBlockItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * Declared before every block holder because static fields initialise in text order and the
     * registrations below need it.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mystianapiary");
    /**
     * Must also precede the first moduleItem call; if it were declared below INPUT_BLOCK, it would
     * still be null when moduleItem runs during class initialisation.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mystianapiary");

    // --- Input: base tier plus T1-T3. ---
    public static final DeferredBlock<InputBlock> INPUT_BLOCK = BLOCKS.register("input_block", () -> new InputBlock(ModuleTier.BASE));
    /**
     * The item takes the block's path, so this item is registered as input_block.
     */
    public static final DeferredItem<BlockItem> INPUT_BLOCK_ITEM = moduleItem(INPUT_BLOCK);
    public static final DeferredBlock<InputBlock> INPUT_BLOCK_T1 = BLOCKS.register("input_block_t1", () -> new InputBlock(ModuleTier.TIER_1));
    public static final DeferredItem<BlockItem> INPUT_BLOCK_T1_ITEM = moduleItem(INPUT_BLOCK_T1);
    public static final DeferredBlock<InputBlock> INPUT_BLOCK_T2 = BLOCKS.register("input_block_t2", () -> new InputBlock(ModuleTier.TIER_2));
    public static final DeferredItem<BlockItem> INPUT_BLOCK_T2_ITEM = moduleItem(INPUT_BLOCK_T2);
    public static final DeferredBlock<InputBlock> INPUT_BLOCK_T3 = BLOCKS.register("input_block_t3", () -> new InputBlock(ModuleTier.TIER_3));
    public static final DeferredItem<BlockItem> INPUT_BLOCK_T3_ITEM = moduleItem(INPUT_BLOCK_T3);

    // --- Flower: base tier plus T1-T3. ---
    public static final DeferredBlock<FlowerBlock> FLOWER_BLOCK = BLOCKS.register("flower_block", () -> new FlowerBlock(ModuleTier.BASE));
    public static final DeferredItem<BlockItem> FLOWER_BLOCK_ITEM = moduleItem(FLOWER_BLOCK);
    public static final DeferredBlock<FlowerBlock> FLOWER_BLOCK_T1 = BLOCKS.register("flower_block_t1", () -> new FlowerBlock(ModuleTier.TIER_1));
    public static final DeferredItem<BlockItem> FLOWER_BLOCK_T1_ITEM = moduleItem(FLOWER_BLOCK_T1);
    public static final DeferredBlock<FlowerBlock> FLOWER_BLOCK_T2 = BLOCKS.register("flower_block_t2", () -> new FlowerBlock(ModuleTier.TIER_2));
    public static final DeferredItem<BlockItem> FLOWER_BLOCK_T2_ITEM = moduleItem(FLOWER_BLOCK_T2);
    public static final DeferredBlock<FlowerBlock> FLOWER_BLOCK_T3 = BLOCKS.register("flower_block_t3", () -> new FlowerBlock(ModuleTier.TIER_3));
    public static final DeferredItem<BlockItem> FLOWER_BLOCK_T3_ITEM = moduleItem(FLOWER_BLOCK_T3);

    // --- Upgrade Block: a single block with no tiers. ---
    public static final DeferredBlock<UpgradeBlock> UPGRADE_BLOCK = BLOCKS.register("upgrade_block", UpgradeBlock::new);
    /**
     * Uses the same ModuleBlockItem as the tiered modules, even though this block takes no tier
     * argument.
     */
    public static final DeferredItem<BlockItem> UPGRADE_BLOCK_ITEM = moduleItem(UPGRADE_BLOCK);

    // --- Output: base tier plus T1-T3. ---
    public static final DeferredBlock<OutputBlock> OUTPUT_BLOCK = BLOCKS.register("output_block", () -> new OutputBlock(ModuleTier.BASE));
    /**
     * Output tiers follow the same name pattern, output_block plus _t1 to _t3, which moduleItem
     * copies to the items.
     */
    public static final DeferredItem<BlockItem> OUTPUT_BLOCK_ITEM = moduleItem(OUTPUT_BLOCK);
    public static final DeferredBlock<OutputBlock> OUTPUT_BLOCK_T1 = BLOCKS.register("output_block_t1", () -> new OutputBlock(ModuleTier.TIER_1));
    public static final DeferredItem<BlockItem> OUTPUT_BLOCK_T1_ITEM = moduleItem(OUTPUT_BLOCK_T1);
    public static final DeferredBlock<OutputBlock> OUTPUT_BLOCK_T2 = BLOCKS.register("output_block_t2", () -> new OutputBlock(ModuleTier.TIER_2));
    public static final DeferredItem<BlockItem> OUTPUT_BLOCK_T2_ITEM = moduleItem(OUTPUT_BLOCK_T2);
    public static final DeferredBlock<OutputBlock> OUTPUT_BLOCK_T3 = BLOCKS.register("output_block_t3", () -> new OutputBlock(ModuleTier.TIER_3));
    public static final DeferredItem<BlockItem> OUTPUT_BLOCK_T3_ITEM = moduleItem(OUTPUT_BLOCK_T3);

    /** Registers a {@link ModuleBlockItem} for the given block, under the block's own name. */
    private static DeferredItem<BlockItem> moduleItem(DeferredBlock<? extends Block> block) {
        // The id is known as soon as the block is registered, so the name can be read now.
        // block.get() stays inside the lambda and runs only when the item registry is filled,
        // after blocks exist; p is the properties object the register supplies.
        return ITEMS.registerItem(block.getId().getPath(), p -> new ModuleBlockItem(block.get(), p));
    }

    /**
     * Holder class only.
     */
    private ModBlocks() {}
}
