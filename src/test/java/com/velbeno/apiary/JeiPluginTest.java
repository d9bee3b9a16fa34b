package com.velbeno.apiary;

import static cy.jdkdigital.productivebees.compat.jei.ProductiveBeesJeiPlugin.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.jei.VelbenoJeiPlugin;
import com.velbeno.apiary.registry.ModBlocks;
import cy.jdkdigital.productivebees.common.crafting.ingredient.BeeIngredient;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.*;
import java.util.stream.Collectors;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IClickableIngredient;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class JeiPluginTest {
    @Test
    void catalystsAndIngredientsUnderMouse() {
        GameHost host = GameHost.boot();
        assertTrue(PluginLoader.plugins().stream().anyMatch(p -> p instanceof VelbenoJeiPlugin));
        assertEquals(Map.of(ModBlocks.UPGRADE_BLOCK_ITEM.get(), List.of(ADVANCED_BEEHIVE_TYPE),
                        ModBlocks.INPUT_BLOCK_ITEM.get(), List.of(ADVANCED_BEEHIVE_TYPE),
                        ModBlocks.FLOWER_BLOCK_ITEM.get(), List.of(BEE_FLOWERING_TYPE),
                        ModBlocks.OUTPUT_BLOCK_ITEM.get(), List.of(CENTRIFUGE_TYPE)),
                PluginLoader.catalysts().stream()
                        .filter(c -> BuiltInRegistries.ITEM.getKey(c.stack().getItem()).getNamespace().equals(ModMain.MODID))
                        .collect(Collectors.toMap(c -> c.stack().getItem(), PluginLoader.Catalyst::recipeTypes)));

        BlockPos in = new BlockPos(2, 0, 0), out = new BlockPos(-2, 0, 0);
        host.placeBlock(host.player, new ItemStack(ModBlocks.INPUT_BLOCK_ITEM.get()), in);
        ItemStack cage = new ItemStack(ModItems.BEE_CAGE.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("entity", "productivebees:configurable_bee");
        tag.putString("type", "productivebees:iron");
        cage.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        host.level.getCapability(Capabilities.ItemHandler.BLOCK, in, null).insertItem(0, cage, false);
        IClickableIngredient<?> bee = hover(host, in);
        assertSame(BEE_INGREDIENT, bee.getIngredientType());
        assertEquals("productivebees:iron", ((BeeIngredient) bee.getIngredient()).getBeeType().toString());

        host.placeBlock(host.player, new ItemStack(ModBlocks.OUTPUT_BLOCK_ITEM.get()), out);
        ((OutputBlockEntity) host.level.getBlockEntity(out)).insertFluid(new FluidStack(Fluids.WATER, 500));
        IClickableIngredient<?> fluid = hover(host, out);
        assertSame(NeoForgeTypes.FLUID_STACK, fluid.getIngredientType());
        assertTrue(FluidStack.matches(new FluidStack(Fluids.WATER, 500), (FluidStack) fluid.getIngredient()));
    }

    private static IClickableIngredient<?> hover(GameHost host, BlockPos pos) {
        host.useBlock(host.player, pos);
        host.tick(1);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) host.minecraft.screen;
        Slot slot = screen.getMenu().slots.get(0);
        return PluginLoader.getIngredientUnderMouse(screen, screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8).orElseThrow();
    }
}
