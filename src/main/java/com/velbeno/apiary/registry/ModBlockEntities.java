/*
 * Declares the block-entity types for the module blocks and binds each type to the blocks that may
 * carry it. Each type is built inside a supplier that NeoForge runs when the block-entity registry
 * is filled. By then the blocks in ModBlocks are registered, so their get() calls inside the
 * suppliers resolve.
 */
package com.velbeno.apiary.registry;

import com.velbeno.apiary.blockentity.FlowerBlockEntity;
import com.velbeno.apiary.blockentity.InputBlockEntity;
import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.blockentity.UpgradeBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * Deferred register under the mystianapiary namespace. Its entries exist only once this
     * register is attached to the mod event bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "mystianapiary");

    // All tiers of an input/flower/output block share the corresponding BlockEntityType.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InputBlockEntity>> INPUT_BLOCK =
            BLOCK_ENTITIES.register("input_block", () -> BlockEntityType.Builder.of(
                    InputBlockEntity::new,
                    ModBlocks.INPUT_BLOCK.get(), ModBlocks.INPUT_BLOCK_T1.get(),
                    ModBlocks.INPUT_BLOCK_T2.get(), ModBlocks.INPUT_BLOCK_T3.get()
            ).build(null));

    /**
     * Built the same way as the input type: one factory shared by four tier blocks, with
     * build(null) passing no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FlowerBlockEntity>> FLOWER_BLOCK =
            BLOCK_ENTITIES.register("flower_block", () -> BlockEntityType.Builder.of(
                    FlowerBlockEntity::new,
                    ModBlocks.FLOWER_BLOCK.get(), ModBlocks.FLOWER_BLOCK_T1.get(),
                    ModBlocks.FLOWER_BLOCK_T2.get(), ModBlocks.FLOWER_BLOCK_T3.get()
            ).build(null));

    // The Upgrade Block has no tiers, so its type is bound to a single block.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UpgradeBlockEntity>> UPGRADE_BLOCK =
            BLOCK_ENTITIES.register("upgrade_block", () -> BlockEntityType.Builder.of(
                    UpgradeBlockEntity::new, ModBlocks.UPGRADE_BLOCK.get()
            ).build(null));

    /**
     * The types are bound to an explicit list of blocks, so a new output tier needs its block
     * added here as well as in ModBlocks.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OutputBlockEntity>> OUTPUT_BLOCK =
            BLOCK_ENTITIES.register("output_block", () -> BlockEntityType.Builder.of(
                    OutputBlockEntity::new,
                    ModBlocks.OUTPUT_BLOCK.get(), ModBlocks.OUTPUT_BLOCK_T1.get(),
                    ModBlocks.OUTPUT_BLOCK_T2.get(), ModBlocks.OUTPUT_BLOCK_T3.get()
            ).build(null));

    /**
     * Holds only static registry holders and is not meant to be instantiated.
     */
    private ModBlockEntities() {}
}
