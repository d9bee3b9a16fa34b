/*
 * Holds the AE2-dependent registrations for the ME storage interface: a block, its block item and
 * its block entity type, all in the mystianapiary namespace. register attaches the three deferred
 * registers to the event bus. registerCapabilities exposes the block entity itself as AE2's
 * in-world grid node host. The public methods take Object parameters and cast them, which matches
 * the Object-typed reflective calls made by Ae2CompatLoader.
 */
package com.velbeno.apiary.integration.ae2;

import appeng.api.AECapabilities;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ae2Compat {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mystianapiary");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mystianapiary");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister
            .create(Registries.BLOCK_ENTITY_TYPE, "mystianapiary");

    public static final DeferredBlock<MeStorageInterfaceBlock> ME_STORAGE_INTERFACE = BLOCKS.register(
            "me_storage_interface",
            MeStorageInterfaceBlock::new);

    /**
     * The block is fetched inside the factory, when the item is built, rather than when this field
     * initialises, because the block holder is not yet bound at class load.
     */
    public static final DeferredItem<BlockItem> ME_STORAGE_INTERFACE_ITEM = ITEMS.registerItem(
            "me_storage_interface",
            props -> new MeStorageInterfaceItem(ME_STORAGE_INTERFACE.get(), props));

    /**
     * build takes a data-fixer type, which is null here; the annotation silences the resulting
     * nullness warning.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MeStorageInterfaceBlockEntity>> ME_STORAGE_INTERFACE_BE = BLOCK_ENTITIES
            .register("me_storage_interface", () -> BlockEntityType.Builder
                    .of(MeStorageInterfaceBlockEntity::new, ME_STORAGE_INTERFACE.get()).build(null));

    private Ae2Compat() {
    }

    /**
     * The parameter is Object so that Ae2CompatLoader can call this reflectively with Object-typed
     * parameter lookups. A non-bus argument fails the cast.
     */
    public static void register(Object eventBus) {
        IEventBus bus = (IEventBus) eventBus;
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
    }

    public static void registerCapabilities(Object rawEvent) {
        RegisterCapabilitiesEvent event = (RegisterCapabilitiesEvent) rawEvent;
        // The block entity implements IInWorldGridNodeHost, so the provider returns the block
        // entity itself for every side context.
        event.registerBlockEntity(
                AECapabilities.IN_WORLD_GRID_NODE_HOST,
                ME_STORAGE_INTERFACE_BE.get(),
                (be, context) -> be);
    }

    /**
     * Must be called after registration, since get() on an unbound holder fails.
     */
    public static ItemStack creativeStack() {
        return new ItemStack(ME_STORAGE_INTERFACE_ITEM.get());
    }
}
