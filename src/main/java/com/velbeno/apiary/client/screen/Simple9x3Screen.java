package com.velbeno.apiary.client.screen;

import com.velbeno.apiary.menu.FluidSlotProvider;
import com.velbeno.apiary.menu.ItemCountProvider;
import com.velbeno.apiary.menu.ProgressOverlayProvider;
import com.velbeno.apiary.menu.TierGuiLayout;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

/**
 * 9x3 Simple screen layout (generic)
 * Ensures consistent GUI styles across tier screens
 */
public class Simple9x3Screen extends AbstractContainerScreen<AbstractContainerMenu> {

    /**
     * Assumes the menu ends with the 36 player inventory slots. A menu with fewer slots gives 0
     * here rather than a negative count.
     */
    private final int moduleSlots; // number of custom slots before player inv (0 if none)

    /**
     * The layout is fixed once, from the slot count at construction. Slots added to the menu later
     * will not resize the screen.
     */
    public Simple9x3Screen(AbstractContainerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Every slot before the 36 player inventory slots is a module slot
        this.moduleSlots = Math.max(0, menu.slots.size() - 36);
        // Use shared layout metrics (so all tier screens stay consistent)
        this.imageWidth = TierGuiLayout.imageWidth(moduleSlots);
        this.imageHeight = TierGuiLayout.imageHeight(moduleSlots);

        this.inventoryLabelX = TierGuiLayout.inventoryLabelX(moduleSlots);
        this.inventoryLabelY = TierGuiLayout.inventoryLabelY(moduleSlots);
        this.titleLabelX = TierGuiLayout.titleLabelX(moduleSlots);
        this.titleLabelY = 6;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        super.render(gfx, mouseX, mouseY, partialTick);
        // Draw progress overlays on processing slots if provided
        if (this.menu instanceof ProgressOverlayProvider overlay) {
            // Drawn after super.render so the overlay bars sit on top of the item icons.
            drawProgressOverlays(gfx, overlay);
        }
        // Fluid slot tooltip
        if (this.menu instanceof FluidSlotProvider fsp && hoveredSlot != null && !hoveredSlot.hasItem()) {
            int hoveredIndex = this.menu.slots.indexOf(hoveredSlot);
            // Fluid slots are taken to be the first getFluidSlotCount() menu slots, so a menu slot
            // index doubles as the fluid index.
            if (hoveredIndex >= 0 && hoveredIndex < fsp.getFluidSlotCount()) {
                FluidStack fs = fsp.getFluidInSlot(hoveredIndex);
                if (!fs.isEmpty()) {
                    List<Component> lines = new ArrayList<>();
                    // Fluid name/hover
                    lines.add(fs.getHoverName().copy().withStyle(ChatFormatting.AQUA));
                    // Amount in mB plus capacity
                    lines.add(Component.translatable("tooltip.mystianapiary.fluid_amount", fs.getAmount(), fsp.getFluidCapacity()).withStyle(ChatFormatting.GRAY));
                    // Buckets representation
                    lines.add(Component.translatable("tooltip.mystianapiary.fluid_buckets", String.format("%.1f", fs.getAmount() / 1000.0), fsp.getFluidCapacity()/1000).withStyle(ChatFormatting.DARK_GRAY));
                    // Bucket example: 2500 mB shows as 2.5. Capacity uses integer division, so
                    // 8500 shows as 8 and anything under 1000 as 0.
                    gfx.renderComponentTooltip(this.font, lines, mouseX, mouseY);
                    // Returning here keeps to one tooltip per frame. The fluid tooltip wins over
                    // the overlay and quantity tooltips below.
                    return;
                }
            }
        }
        // Extended tooltip for processing slot (overlay slots)
        if (this.menu instanceof ProgressOverlayProvider overlay && hoveredSlot != null && hoveredSlot.hasItem()) {
            int hoveredIndex = this.menu.slots.indexOf(hoveredSlot);
            if (hoveredIndex >= 0) {
                int start = overlay.getOverlaySlotStart();
                int count = overlay.getOverlaySlotCount();
                int end = start + count; // exclusive
                if (hoveredIndex >= start && hoveredIndex < end) {
                    int local = hoveredIndex - start;
                    int progress = Math.max(0, overlay.getOverlayProgress(local));
                    int max = Math.max(1, overlay.getOverlayMax(local));
                    // max is clamped to 1 to avoid dividing by zero. Progress 37 of 120 gives
                    // floor(30.8) = 30%. Progress above max shows over 100%.
                    int pct = (int) Math.floor(progress * 100f / max);
                    List<Component> lines = new ArrayList<>(this.getTooltipFromItem(this.minecraft, hoveredSlot.getItem()));
                    lines.add(Component.literal(pct + "%").withStyle(s -> s.withColor(0x55FF55)));
                    int allowedCap = hoveredSlot.getMaxStackSize(hoveredSlot.getItem()); // capacity of this slot for this item
                    int have = hoveredSlot.getItem().getCount();
                    // Warns only when the stored count exceeds what this slot accepts for the
                    // item.
                    if (have > allowedCap) {
                        // Warn that the stack holds more than the slot lets into processing
                        lines.add(Component.translatable("tooltip.mystianapiary.only_processing", have, allowedCap).withStyle(ChatFormatting.RED));
                    }
                    gfx.renderComponentTooltip(this.font, lines, mouseX, mouseY);
                    return;
                }
            }
        }
        // Generic stack quantity tooltip for configured fluid modules: show quantity on hover when count > 1 outside overlay range.
        if (this.menu instanceof FluidSlotProvider && hoveredSlot != null && hoveredSlot.hasItem()) {
            // Only show if hovering a module slot (not player inventory)
            int idx = this.menu.slots.indexOf(hoveredSlot);
            if (idx >= 0 && idx < this.moduleSlots) { // module slot
                ItemStack st = hoveredSlot.getItem();
                // Can exceed the stack's own count when an ItemCountProvider reports a larger
                // stored amount.
                int have = slotCount(idx, st);
                // A single item falls through to the plain vanilla tooltip.
                if (have > 1) {
                    // Build custom tooltip list: original item tooltip followed by a quantity line
                    List<Component> lines = new ArrayList<>(this.getTooltipFromItem(this.minecraft, st));
                    // Short format: use short encoding unless shift held
                       String q = hasShiftDown() ? Integer.toString(have) : GuiPanel.count(have);
                    lines.add(Component.translatable("tooltip.mystianapiary.quantity", q).withStyle(ChatFormatting.GRAY));
                    gfx.renderComponentTooltip(this.font, lines, mouseX, mouseY);
                    return;
                }
            }
        }
        this.renderTooltip(gfx, mouseX, mouseY);
    }

    @Override
    protected void renderSlotContents(GuiGraphics gfx, ItemStack stack, Slot slot, @Nullable String countString) {
        // Special handling for module slots that may carry large stacks when modules are allowed multiplicity.
        // If we don't already have a custom count string, show the actual stored count when vanilla would show the capped value.
        if (countString == null && !stack.isEmpty()) {
            // indexOf gives -1 for a slot not in the menu, and slotCount then returns the stack
            // count.
            int count = slotCount(this.menu.slots.indexOf(slot), stack);
            // Counts of 1000 and up go through GuiPanel.count. Smaller counts that differ from the
            // stack are shown in full. Otherwise vanilla's own count string is kept.
            if (count > 999) {
                // use short format on-slot even when large
                countString = GuiPanel.count(count);
            } else if (count != stack.getCount()) {
                countString = Integer.toString(count); // fallback path for medium counts
            }
        }
        super.renderSlotContents(gfx, stack, slot, countString);
    }

    private int slotCount(int index, ItemStack stack) {
        if (index >= 0 && this.menu instanceof ItemCountProvider provider && index < provider.getItemCountSlots()) {
            // Takes the larger of the two counts, so the provider can raise the shown count but
            // never lower it.
            return Math.max(stack.getCount(), provider.getItemCount(index));
        }
        return stack.getCount();
    }

    @Override
    protected void renderBg(GuiGraphics gfx, float partialTicks, int mouseX, int mouseY) {
        GuiPanel.draw(gfx, this.leftPos, this.topPos, this.imageWidth, this.imageHeight, this.menu.slots);
        // Fluid slot background tint rendering
        if (this.menu instanceof FluidSlotProvider fsp) {
            // The bound is capped by the menu size, so a provider reporting more fluid slots than
            // the menu has cannot index past the list.
            for (int i = 0; i < Math.min(fsp.getFluidSlotCount(), this.menu.slots.size()); i++) {
                // Use menu slot to align exactly with Slot coordinates (hover/transfer space)
                Slot slot = this.menu.slots.get(i);
                // Skip if item occupies this slot (not visible)
                if (slot.hasItem()) continue;
                FluidStack fs = fsp.getFluidInSlot(i);
                if (fs.isEmpty()) continue;
                // Draw fluid level inside the 16x16 area located at slot coordinates
                int x = this.leftPos + slot.x;
                int y = this.topPos + slot.y;
                renderFluidInSlot(gfx, fs, x, y, fsp.getFluidCapacity());
            }
        }
    }

    private void renderFluidInSlot(GuiGraphics gfx, FluidStack fluid, int x, int y, int capacity) {
        IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(fluid.getFluid());
        ResourceLocation stillTex = ext.getStillTexture(fluid);
        // A fluid without a still texture draws nothing.
        if (stillTex == null) return;
        TextureAtlasSprite sprite = this.minecraft.getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(stillTex);
        int tint = ext.getTintColor(fluid);
        // capacity is clamped to 1, and amounts above capacity draw as full. Example: 4000 of 8000
        // mB gives ratio 0.5, fillH 8, yOffset 8.
        float fillRatio = Math.min(1f, (float) fluid.getAmount() / Math.max(1, capacity));
        // At least one pixel, so any non-empty fluid stays visible.
        int fillH = Math.max(1, Math.round(16f * fillRatio));
        int yOffset = 16 - fillH; // bottom aligned
        // Apply tint color manually via setColor
        float a = ((tint >> 24) & 0xFF) / 255f;
        float r = ((tint >> 16) & 0xFF) / 255f;
        float g = ((tint >> 8) & 0xFF) / 255f;
        float b = (tint & 0xFF) / 255f;
        // A tint with zero alpha is drawn opaque, so colours given without an alpha byte still
        // show.
        if (a == 0f) a = 1f; // safety
        gfx.setColor(r, g, b, a);
        // Blit the full sprite squashed to the fill height as a bottom-up fill
        gfx.blit(x, y + yOffset, 0, 16, fillH, sprite);
        // Without this reset, everything drawn afterwards would keep the fluid tint.
        gfx.setColor(1f, 1f, 1f, 1f); // reset
    }

    private void drawProgressOverlays(GuiGraphics gfx, ProgressOverlayProvider pov) {
        int start = pov.getOverlaySlotStart();
        int count = pov.getOverlaySlotCount();
        // ARGB values: a half-transparent green body, with a brighter, more opaque line on top.
        int overlayAlpha = 0x8022FF22;
        int topAlpha = 0xA0AAFFAA;
        for (int i = 0; i < count; i++) {
            int menuSlotIndex = start + i;
            // Stops at the first index outside the menu. With a negative start, nothing is drawn
            // at all.
            if (menuSlotIndex < 0 || menuSlotIndex >= this.menu.slots.size()) break;
            Slot slot = this.menu.slots.get(menuSlotIndex);
            int progress = Math.max(0, pov.getOverlayProgress(i));
            int max = Math.max(1, pov.getOverlayMax(i));
            // Zero progress draws no bar. Any positive progress draws at least one pixel.
            if (progress <= 0) continue;
            float ratio = Math.min(1f, (float) progress / max);
            int sx = this.leftPos + slot.x;
            int sy = this.topPos + slot.y;
            int innerW = 16;
            int innerH = 16;
            // Example: ratio 0.3 gives round(4.8) = 5 pixels, filled from the slot bottom.
            int fillH = Math.max(1, Math.round(innerH * ratio));
            int y0 = sy + (innerH - fillH);
            int y1 = sy + innerH;
            gfx.fill(sx, y0, sx + innerW, y1, overlayAlpha);
            gfx.fill(sx, y0, sx + innerW, y0 + 1, topAlpha);
        }
    }
}
