/*
 * JEI handler that lets a fluid shown in an empty slot of a fluid-providing menu be clicked as a
 * JEI fluid stack. Screens whose menu is not a FluidSlotProvider yield nothing, and the first
 * empty slot under the cursor holding a fluid wins.
 */
package com.velbeno.apiary.jei;

import com.velbeno.apiary.client.screen.Simple9x3Screen;
import com.velbeno.apiary.menu.FluidSlotProvider;

import java.util.Optional;

import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.fluids.FluidStack;

/** Exposes fluids shown in empty item slots as clickable JEI ingredients. */
public class OutputBlockJeiHandler implements IGuiContainerHandler<Simple9x3Screen> {

    @Override
    public Optional<? extends IClickableIngredient<?>> getClickableIngredientUnderMouse(
            IClickableIngredientFactory factory, Simple9x3Screen screen, double mouseX, double mouseY) {
        if (!(screen.getMenu() instanceof FluidSlotProvider fsp)) return Optional.empty();
        // Capped at the menu's slot count so the loop never indexes past menu.slots. For example,
        // 30 fluid slots and 27 menu slots means only 27 slots are checked.
        int slotCount = Math.min(fsp.getFluidSlotCount(), screen.getMenu().slots.size());
        for (int i = 0; i < slotCount; i++) {
            Slot slot = screen.getMenu().slots.get(i);
            // A slot holding an item is skipped even if a fluid sits behind it.
            if (slot.hasItem()) continue;
            FluidStack fluid = fsp.getFluidInSlot(i);
            if (fluid.isEmpty()) continue;

            int slotScreenX = screen.getGuiLeft() + slot.x;
            int slotScreenY = screen.getGuiTop() + slot.y;

            if (mouseX >= slotScreenX && mouseX < slotScreenX + 16
                    && mouseY >= slotScreenY && mouseY < slotScreenY + 16) {
                // The clickable area is the same 16 by 16 square tested above.
                return factory.createBuilder(NeoForgeTypes.FLUID_STACK, fluid)
                        .buildWithArea(slotScreenX, slotScreenY, 16, 16);
            }
        }
        return Optional.empty();
    }
}
