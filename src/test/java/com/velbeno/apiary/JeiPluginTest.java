/*
 * Checks the mod's JEI integration: the recipe types each module item is a catalyst for, and the
 * ingredient found under the mouse in module screens. hover opens a block's screen, ticks once and
 * asks for the ingredient at the centre of menu slot 0, checking its type constant. A caged bee in
 * an input block gives a bee ingredient of that bee's type; water in an output block gives that
 * fluid stack.
 */
package com.velbeno.apiary;

import static com.velbeno.apiary.registry.ModBlocks.*;
import static cy.jdkdigital.productivebees.compat.jei.ProductiveBeesJeiPlugin.*;
import static mezz.jei.library.load.PluginLoader.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import cy.jdkdigital.productivebees.common.crafting.ingredient.BeeIngredient;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.*;
import java.util.stream.Collectors;
import mezz.jei.api.neoforge.NeoForgeTypes;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class JeiPluginTest {
    final GameHost host = GameHost.boot();

    @Test
    void catalystsAndIngredientsUnderMouse() throws Exception {
        // Catalysts are kept when their item's string starts with the mod id. toMap throws on a
        // repeated item, so each of the four items must appear once, with exactly the listed
        // types.
        assertEquals(Map.of(UPGRADE_BLOCK_ITEM.get(), List.of(ADVANCED_BEEHIVE_TYPE), INPUT_BLOCK_ITEM.get(), List.of(ADVANCED_BEEHIVE_TYPE),
                        FLOWER_BLOCK_ITEM.get(), List.of(BEE_FLOWERING_TYPE), OUTPUT_BLOCK_ITEM.get(), List.of(CENTRIFUGE_TYPE)),
                catalysts().stream().filter(c -> c.stack().getItem().toString().startsWith(ModMain.MODID))
                        .collect(Collectors.toMap(c -> c.stack().getItem(), Catalyst::recipeTypes)));

        BlockPos in = new BlockPos(2, 0, 0), out = new BlockPos(-2, 0, 0);
        host.placeBlock(host.player, new ItemStack(INPUT_BLOCK_ITEM.get()), in);
        ItemStack cage = new ItemStack(ModItems.BEE_CAGE.get());
        // The cage data hold only the entity and the bee type, which the ingredient then reports.
        cage.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag("{entity:\"productivebees:configurable_bee\",type:\"productivebees:iron\"}")));
        host.level.getCapability(Capabilities.ItemHandler.BLOCK, in, null).insertItem(0, cage, false);
        assertEquals("productivebees:iron", ((BeeIngredient) hover(in, BEE_INGREDIENT)).getBeeType().toString());

        host.placeBlock(host.player, new ItemStack(OUTPUT_BLOCK_ITEM.get()), out);
        ((OutputBlockEntity) host.level.getBlockEntity(out)).insertFluid(new FluidStack(Fluids.WATER, 500));
        // Slot 0 holds no item, so what lies under it is the 500 mB of water, matched by fluid and
        // amount.
        assertTrue(FluidStack.matches(new FluidStack(Fluids.WATER, 500), (FluidStack) hover(out, NeoForgeTypes.FLUID_STACK)));
    }

    Object hover(BlockPos pos, Object type) {
        host.useBlock(host.player, pos);
        host.tick(1);
        var s = (AbstractContainerScreen<?>) host.minecraft.screen;
        var slot = s.getMenu().slots.get(0);
        var found = getIngredientUnderMouse(s, s.getGuiLeft() + slot.x + 8, s.getGuiTop() + slot.y + 8).orElseThrow();
        assertSame(type, found.getIngredientType());
        return found.getIngredient();
    }
}
