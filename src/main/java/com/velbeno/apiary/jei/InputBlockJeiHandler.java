/*
 * JEI handler for the input block screen that exposes a hovered caged bee as a Productive Bees bee
 * ingredient. It scans the first getBeeSlotCount menu slots and skips empty ones. It hit-tests
 * each slot's 16 by 16 area in screen coordinates, reads the bee key from the cage stack's custom
 * data, and builds a clickable ingredient covering that slot.
 */
package com.velbeno.apiary.jei;

import com.velbeno.apiary.client.screen.InputBlockScreen;
import com.velbeno.apiary.menu.InputBlockMenu;

import cy.jdkdigital.productivebees.common.crafting.ingredient.BeeIngredient;
import cy.jdkdigital.productivebees.common.crafting.ingredient.BeeIngredientFactory;
import cy.jdkdigital.productivebees.compat.jei.ProductiveBeesJeiPlugin;

import java.util.Optional;

import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Exposes the bee in a hovered cage slot as a clickable JEI ingredient. */
public class InputBlockJeiHandler implements IGuiContainerHandler<InputBlockScreen> {

    @Override
    public Optional<? extends IClickableIngredient<?>> getClickableIngredientUnderMouse(
            IClickableIngredientFactory factory, InputBlockScreen screen, double mouseX, double mouseY) {
        InputBlockMenu menu = screen.getMenu();
        // Assumes the bee slots are the first entries of menu.slots, starting at index zero.
        for (int i = 0; i < menu.getBeeSlotCount(); i++) {
            Slot slot = menu.slots.get(i);
            ItemStack cageStack = slot.getItem();
            if (cageStack.isEmpty()) continue;

            // Slot x and y are relative to the GUI's top-left corner, so adding the screen's left
            // and top offsets gives absolute coordinates to compare with the mouse.
            int slotScreenX = screen.getGuiLeft() + slot.x;
            int slotScreenY = screen.getGuiTop() + slot.y;

            if (mouseX >= slotScreenX && mouseX < slotScreenX + 16
                    && mouseY >= slotScreenY && mouseY < slotScreenY + 16) {

                String beeKey = getBeeKey(cageStack);
                if (!beeKey.isEmpty()) {
                    // If the ingredient for a key is null, the loop goes on to the next slot and
                    // may end by returning empty.
                    BeeIngredient ingredient = BeeIngredientFactory.getIngredient(beeKey).get();
                    if (ingredient != null) {
                        return factory.createBuilder(ProductiveBeesJeiPlugin.BEE_INGREDIENT, ingredient)
                                .buildWithArea(slotScreenX, slotScreenY, 16, 16);
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Returns the cage's "type" string, or "entity" when type is missing or empty, since getString
     * yields an empty string for a missing key. Returns an empty string when the stack has no
     * custom data or reading throws.
     */
    private static String getBeeKey(ItemStack cageStack) {
        try {
            CustomData data = cageStack.get(DataComponents.CUSTOM_DATA);
            if (data == null) return "";
            CompoundTag tag = data.copyTag();
            String type = tag.getString("type");
            if (!type.isEmpty()) return type;
            return tag.getString("entity");
        } catch (Exception ignored) {
            return "";
        }
    }
}
