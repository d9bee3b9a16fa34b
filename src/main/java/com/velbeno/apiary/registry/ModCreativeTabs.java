/*
 * Defines the mod's single creative tab and fills it in a fixed order: every tier of the input,
 * flower and output modules, an optional AE2 interface stack, the upgrade block, the centrifuge
 * upgrades, then the tier upgrades. The contents come from holders in ModBlocks and ModItems and
 * are read inside the displayItems callback, so they resolve only when the tab's contents are
 * built, after registration. register must be called with the mod event bus for the tab to exist.
 */
package com.velbeno.apiary.registry;

import com.velbeno.apiary.integration.ae2.Ae2CompatLoader;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    /**
     * A separate deferred register for creative tabs, in the same namespace as the blocks and
     * items.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mystianapiary");

    /**
     * The tab is registered under the id main, and its icon is the upgrade block item, supplied
     * lazily.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModBlocks.UPGRADE_BLOCK_ITEM.get()))
            .title(Component.translatable("creativetab.mystianapiary"))
            .displayItems((parameters, output) -> {
                // Modules per role, every tier.
                output.accept(ModBlocks.INPUT_BLOCK_ITEM.get());
                output.accept(ModBlocks.INPUT_BLOCK_T1_ITEM.get());
                output.accept(ModBlocks.INPUT_BLOCK_T2_ITEM.get());
                output.accept(ModBlocks.INPUT_BLOCK_T3_ITEM.get());
                output.accept(ModBlocks.FLOWER_BLOCK_ITEM.get());
                output.accept(ModBlocks.FLOWER_BLOCK_T1_ITEM.get());
                output.accept(ModBlocks.FLOWER_BLOCK_T2_ITEM.get());
                output.accept(ModBlocks.FLOWER_BLOCK_T3_ITEM.get());
                output.accept(ModBlocks.OUTPUT_BLOCK_ITEM.get());
                output.accept(ModBlocks.OUTPUT_BLOCK_T1_ITEM.get());
                output.accept(ModBlocks.OUTPUT_BLOCK_T2_ITEM.get());
                output.accept(ModBlocks.OUTPUT_BLOCK_T3_ITEM.get());
                // The AE2 interface, only when the loader provides one.
                ItemStack meInterface = Ae2CompatLoader.creativeStack();
                // An empty stack means the loader offers no interface, so nothing is added and the
                // tab goes straight on to the upgrade block.
                if (!meInterface.isEmpty()) {
                    output.accept(meInterface);
                }
                // Because it follows the optional AE2 entry, the upgrade block's position in the
                // tab shifts by one depending on whether that entry is present.
                output.accept(ModBlocks.UPGRADE_BLOCK_ITEM.get());
                // The centrifuge upgrade items.
                output.accept(ModItems.UPGRADE_CENTRIFUGE.get());
                output.accept(ModItems.UPGRADE_CENTRIFUGE_T1.get());
                output.accept(ModItems.UPGRADE_CENTRIFUGE_T2.get());
                output.accept(ModItems.UPGRADE_CENTRIFUGE_T3.get());
                // Tier upgrade items.
                output.accept(ModItems.INPUT_UPGRADE_1.get());
                output.accept(ModItems.INPUT_UPGRADE_2.get());
                output.accept(ModItems.INPUT_UPGRADE_3.get());
                output.accept(ModItems.FLOWER_UPGRADE_1.get());
                output.accept(ModItems.FLOWER_UPGRADE_2.get());
                output.accept(ModItems.FLOWER_UPGRADE_3.get());
                output.accept(ModItems.OUTPUT_UPGRADE_1.get());
                output.accept(ModItems.OUTPUT_UPGRADE_2.get());
                output.accept(ModItems.OUTPUT_UPGRADE_3.get());
            }).build());

    public static void register(IEventBus eventBus){
        CREATIVE_MODE_TABS.register(eventBus);
    }

    private ModCreativeTabs() {}
}
