/*
 * Bootstraps the mod. The constructor registers the deferred registers for blocks, block items,
 * items, block entities, menus and recipe serializers, plus the creative tabs and the AE2
 * compatibility loader, all on the mod event bus, and also registers the common config. It adds
 * listeners for menu screens (client only) and block capabilities. It also adds a game-bus
 * listener that rebuilds the bee comb recipe indexes on every resource reload. The constructor
 * only wires these up; the loader fires the events later.
 */
package com.velbeno.apiary;

import com.mojang.logging.LogUtils;
import com.velbeno.apiary.client.screen.InputBlockScreen;
import com.velbeno.apiary.client.screen.Simple9x3Screen;
import com.velbeno.apiary.client.screen.UpgradeScreen;
import com.velbeno.apiary.config.ApiaryConfig;
import com.velbeno.apiary.integration.ae2.Ae2CompatLoader;
import com.velbeno.apiary.menu.InputBlockMenu;
import com.velbeno.apiary.menu.UpgradeBlockMenu;
import com.velbeno.apiary.recipe.BeeCombRecipeProvider;
import com.velbeno.apiary.registry.ModBlockEntities;
import com.velbeno.apiary.registry.ModBlocks;
import com.velbeno.apiary.registry.ModCreativeTabs;
import com.velbeno.apiary.registry.ModItems;
import com.velbeno.apiary.registry.ModMenus;
import com.velbeno.apiary.registry.ModRecipeSerializers;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

@Mod(ModMain.MODID)
public class ModMain {

    /**
     * The same id appears in the translation keys that the block entities build, such as
     * "block.mystianapiary.flower_block", so renaming it means renaming those too.
     */
    public static final String MODID = "mystianapiary";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes in the mod's own event bus and container; deferred registers have to be
     * attached to this bus here, before the registry events fire.
     */
    public ModMain(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        Ae2CompatLoader.register(modEventBus);

        // Screens are client classes, so a dedicated server never registers them.
        if (FMLEnvironment.dist.isClient()) modEventBus.addListener(this::registerMenuScreens);
        // Capabilities are registered on both physical sides, since servers need them for
        // automation and clients may query them.
        modEventBus.addListener(this::registerCapabilities);
        modContainer.registerConfig(ModConfig.Type.COMMON, ApiaryConfig.SPEC);
        // Reload listeners are added on the game bus, not the mod bus, because
        // AddReloadListenerEvent is posted when server data is loaded or reloaded.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);
    }

    private void registerMenuScreens(RegisterMenuScreensEvent event) {
        // Flower and output menus share the generic 9x3 screen through constructor references;
        // input and upgrade get their own screens, with explicit type arguments on the lambdas.
        event.<InputBlockMenu, InputBlockScreen>register(ModMenus.INPUT_BLOCK.get(), (menu, playerInventory, title) -> new InputBlockScreen(menu, playerInventory, title));
        event.register(ModMenus.FLOWER_BLOCK.get(), Simple9x3Screen::new);
        event.register(ModMenus.OUTPUT_BLOCK.get(), Simple9x3Screen::new);
        event.<UpgradeBlockMenu, UpgradeScreen>register(ModMenus.UPGRADE_BLOCK.get(), (menu, playerInventory, title) -> new UpgradeScreen(menu, playerInventory, title));
    }

    /**
     * AE2 capabilities are registered first, then the item handler for each module block entity,
     * and a fluid handler for the output block.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        Ae2CompatLoader.registerCapabilities(event);
        // The input block exposes only its insert-only automation view, so pipes and hoppers can
        // add caged bees but cannot take them out or see them.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.INPUT_BLOCK.get(), (be, ctx) -> be.getAutomationHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.FLOWER_BLOCK.get(), (be, ctx) -> be.getItemHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.OUTPUT_BLOCK.get(), (be, ctx) -> be.getItemHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.UPGRADE_BLOCK.get(), (be, ctx) -> be.getItemHandler());
        // The output block entity is registered for both item and fluid capabilities, with the
        // fluid side going through its combined handler.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.OUTPUT_BLOCK.get(), (be, ctx) -> be.getCombinedFluidHandler());
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected Void prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
                // No work happens in the prepare stage, which runs off the game thread, so it
                // passes null through to apply.
                return null;
            }

            @Override
            protected void apply(Void v, ResourceManager resourceManager, ProfilerFiller profiler) {
                // Runs on the game thread after each reload, so the indexes always reflect the
                // resource manager that was just loaded.
                BeeCombRecipeProvider.rebuildIndexes(resourceManager);
            }
        });
    }
}
