/*
 * JEI plugin, found through the JeiPlugin annotation, that ties this mod's blocks to Productive
 * Bees recipe categories and registers the input and output screen handlers. Both hooks return at
 * once when Productive Bees is not loaded. Each wraps its registrations in a try block that logs a
 * warning instead of throwing.
 */
package com.velbeno.apiary.jei;

import com.velbeno.apiary.ModMain;
import com.velbeno.apiary.client.screen.InputBlockScreen;
import com.velbeno.apiary.client.screen.Simple9x3Screen;
import com.velbeno.apiary.registry.ModBlocks;

import cy.jdkdigital.productivebees.compat.jei.ProductiveBeesJeiPlugin;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

@JeiPlugin
public class VelbenoJeiPlugin implements IModPlugin {

    /**
     * Plugin id under the mystianapiary namespace, returned to JEI by getPluginUid.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("mystianapiary", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Checked first so the Productive Bees classes referenced below are only reached when that
        // mod is present.
        if (!ModList.get().isLoaded("productivebees")) return;
        try {
            // The upgrade and input blocks are catalysts for the advanced beehive category, the
            // flower block for flowering, and the output block for the centrifuge.
            registration.addRecipeCatalyst(
                    new ItemStack(ModBlocks.UPGRADE_BLOCK.get()),
                    ProductiveBeesJeiPlugin.ADVANCED_BEEHIVE_TYPE
            );
            registration.addRecipeCatalyst(
                    new ItemStack(ModBlocks.INPUT_BLOCK.get()),
                    ProductiveBeesJeiPlugin.ADVANCED_BEEHIVE_TYPE
            );
            registration.addRecipeCatalyst(
                    new ItemStack(ModBlocks.FLOWER_BLOCK.get()),
                    ProductiveBeesJeiPlugin.BEE_FLOWERING_TYPE
            );
            registration.addRecipeCatalyst(
                    new ItemStack(ModBlocks.OUTPUT_BLOCK.get()),
                    ProductiveBeesJeiPlugin.CENTRIFUGE_TYPE
            );
        } catch (Exception e) {
            // Only the message is logged, and a failure skips any catalysts after it in the try
            // block.
            ModMain.LOGGER.warn("Failed to register PB JEI catalysts: {}", e.getMessage());
        }
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        if (!ModList.get().isLoaded("productivebees")) return;
        try {
            registration.addGuiContainerHandler(InputBlockScreen.class, new InputBlockJeiHandler());
            // Registered by screen class. The output handler itself returns nothing for menus that
            // do not provide fluid slots.
            registration.addGuiContainerHandler(Simple9x3Screen.class, new OutputBlockJeiHandler());
        } catch (Exception e) {
            ModMain.LOGGER.warn("Failed to register JEI GUI handlers: {}", e.getMessage());
        }
    }
}
