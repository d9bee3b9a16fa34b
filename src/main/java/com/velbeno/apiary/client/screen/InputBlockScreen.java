/*
 * Draws the screen for a block whose first slots hold bee cages. Each filled cage slot shows a
 * slowly spinning bee entity built from the cage data, a green fill that rises with the slot's
 * progress, and a tooltip with the bee's name, genes, percent done and status. render fixes the
 * order: the superclass draws the panel and slots, then entities, then overlays, then tooltips.
 * Entities are built once per slot and kept in two maps keyed by slot index. A changed cage or an
 * emptied slot discards its entity, and closing the screen discards them all.
 */
package com.velbeno.apiary.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.menu.InputBlockMenu;
import com.velbeno.apiary.menu.TierGuiLayout;

import cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee;
import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;
import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.joml.Quaternionf;

public class InputBlockScreen extends AbstractContainerScreen<InputBlockMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/shulker_box.png");

    /**
     * Maps a slot index to the entity drawn there. It shares its keys with renderCacheKeys: every
     * put or remove is done on both maps together.
     */
    private final Map<Integer, Entity> renderEntityCache = new HashMap<>();
    /**
     * Holds the cage data string each cached entity was built from. Each frame compares it to the
     * slot's current data to detect a swapped cage.
     */
    private final Map<Integer, String> renderCacheKeys = new HashMap<>();

    /**
     * Spin angle in degrees shared by all bee entities. It grows by 1.5 times partialTick on each
     * render call and is reduced modulo 360 only when used. With partialTick 0.5 it gains 0.75
     * degrees per frame.
     */
    private float entityRotation = 0f;

    public InputBlockScreen(InputBlockMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        // The bee slot count sets the window size and label positions, so screens with more bee
        // slots get a larger layout.
        int bees = menu.getBeeSlotCount();
        this.imageWidth = TierGuiLayout.imageWidth(bees);
        this.imageHeight = TierGuiLayout.imageHeight(bees);

        this.inventoryLabelX = TierGuiLayout.inventoryLabelX(bees);
        this.inventoryLabelY = TierGuiLayout.inventoryLabelY(bees);

        this.titleLabelX = TierGuiLayout.titleLabelX(bees);
        // renderLabels also draws the bee count at this y, so both sit on one row.
        this.titleLabelY = 6;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // The angle is advanced before anything is drawn, so all entities in one frame share the
        // same angle.
        entityRotation += partialTick * 1.5f;

        super.render(gfx, mouseX, mouseY, partialTick);

        // Entities and overlays are drawn after super.render, so they appear on top of the panel
        // and slot tints.
        renderBeeEntities(gfx, mouseX, mouseY, partialTick);
        drawProgressOverlays(gfx);

        // The tooltip comes last, so it covers entities and overlays.
        this.renderTooltip(gfx, mouseX, mouseY);
    }

    @Override
    protected void renderSlot(GuiGraphics gfx, Slot slot) {
        // Bee slots are the first getBeeSlotCount entries of menu.slots. Their cage item icon is
        // skipped, and the entity or a letter takes its place.
        if (slot.index < menu.getBeeSlotCount()) return;
        super.renderSlot(gfx, slot);
    }

    @Override
    protected void renderBg(GuiGraphics gfx, float partialTicks, int mouseX, int mouseY) {
        GuiPanel.draw(gfx, leftPos, topPos, imageWidth, imageHeight, menu.slots);

        for (int i = 0; i < menu.getBeeSlotCount(); i++) {
            Slot slot = menu.slots.get(i);
            // The 18 by 18 box starts one pixel up and left of the slot, so it also covers the
            // slot's border. Filled slots get a stronger tint than empty ones.
            int sx = leftPos + slot.x - 1;
            int sy = topPos + slot.y - 1;
            if (!slot.getItem().isEmpty()) {
                gfx.fill(sx, sy, sx + 18, sy + 18, 0x30FFAA00);
            } else {
                gfx.fill(sx, sy, sx + 18, sy + 18, 0x20FFFFFF);
            }
        }
    }

    /**
     * Fills each busy bee slot from the bottom in proportion to progress and adds a one-pixel
     * lighter line on the fill's top row. For example, progress 30 of 120 gives ratio 0.25, fillH
     * 4 and y0 = sy + 12, so the bottom four rows are filled.
     */
    private void drawProgressOverlays(GuiGraphics gfx) {
        int overlayColor = 0x8022FF22;
        int topEdge = 0xA0AAFFAA;

        for (int i = 0; i < menu.getBeeSlotCount(); i++) {
            Slot slot = menu.slots.get(i);
            if (slot.getItem().isEmpty()) continue;

            // Negative progress counts as 0 and is skipped. max is raised to at least 1, so the
            // division below never divides by zero.
            int prog = Math.max(0, menu.getOverlayProgress(i));
            int max = Math.max(1, menu.getOverlayMax(i));
            if (prog <= 0) continue;

            // The ratio is capped at 1, so progress past the maximum never draws above the slot.
            float ratio = Math.min(1f, (float) prog / max);
            int sx = leftPos + slot.x;
            int sy = topPos + slot.y;
            // The fill is at least one pixel, so tiny progress still shows. Progress 1 of 1000
            // rounds to 0 and is raised to 1.
            int fillH = Math.max(1, Math.round(16 * ratio));
            int y0 = sy + (16 - fillH);
            int y1 = sy + 16;

            gfx.fill(sx, y0, sx + 16, y1, overlayColor);
            gfx.fill(sx, y0, sx + 16, y0 + 1, topEdge);
        }
    }

    private void renderBeeEntities(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // Without a level no entity can be created. The letter fallback is skipped for this frame
        // as well.
        if (mc.level == null) return;

        for (int i = 0; i < menu.getBeeSlotCount(); i++) {
            Slot slot = menu.slots.get(i);
            ItemStack cageStack = slot.getItem();

            // Emptying a slot drops its entity and key, so the next cage placed there is built
            // fresh.
            if (cageStack.isEmpty()) {
                Entity stale = renderEntityCache.remove(i);
                if (stale != null) stale.discard();
                renderCacheKeys.remove(i);
                continue;
            }

            // x is the middle of the 16-pixel slot, and y sits near its bottom, where the entity
            // is anchored.
            int cx = leftPos + slot.x + 8;
            int cy = topPos + slot.y + 12;

            Entity entity = getOrCreateRenderEntity(i, cageStack, mc);
            if (entity != null) {
                renderEntityInSlot(gfx, entity, cx, cy, 8f);
            } else {
                // If no entity can be built, the uppercased first letter of the cage name is drawn
                // centred horizontally in the slot.
                String name = getCageDisplayName(cageStack);
                if (!name.isEmpty()) {
                    String letter = name.substring(0, 1).toUpperCase();
                    int tx = leftPos + slot.x + (16 - font.width(letter)) / 2;
                    int ty = topPos + slot.y + 4;
                    gfx.drawString(font, letter, tx, ty, 0xFFDD88, true);
                }
            }
        }
    }

    /**
     * Makes two attempts: the BeeCage helper first, then building by hand from the "entity" id in
     * the custom data. A failure returns null and caches nothing, so the build is retried on every
     * frame.
     */
    private Entity getOrCreateRenderEntity(int slotIndex, ItemStack cageStack, Minecraft mc) {
        String currentKey = getBeeKey(cageStack);
        String cachedKey = renderCacheKeys.get(slotIndex);

        // A differing key means the cage was swapped. The old entity is discarded before a new one
        // is built.
        if (cachedKey != null && !cachedKey.equals(currentKey)) {
            Entity old = renderEntityCache.remove(slotIndex);
            if (old != null) old.discard();
            renderCacheKeys.remove(slotIndex);
        }

        Entity cached = renderEntityCache.get(slotIndex);
        if (cached != null) return cached;

        try {
            // Any exception here is swallowed, and control falls through to the manual path below.
            Bee bee = BeeCage.getEntityFromStack(cageStack, mc.level, true);
            if (bee != null) {
                renderEntityCache.put(slotIndex, bee);
                renderCacheKeys.put(slotIndex, currentKey);
                return bee;
            }
        } catch (Exception ignored) {}

        try {
            CustomData data = cageStack.get(DataComponents.CUSTOM_DATA);
            if (data == null) return null;

            CompoundTag tag = data.copyTag();
            String entityTypeId = tag.getString("entity");
            // A missing or empty entity id, or an unknown type, ends with null.
            if (entityTypeId.isEmpty()) return null;

            EntityType<?> type = EntityType.byString(entityTypeId).orElse(null);
            if (type == null) return null;

            Entity entity = type.create(mc.level);
            if (entity == null) return null;

            // If loading the tag fails, the fresh entity is still kept and drawn in its default
            // state.
            try {
                entity.load(tag);
            } catch (Exception ignored) {}

            // The "type" string is applied after load for ConfigurableBee entities.
            if (entity instanceof ConfigurableBee cb) {
                cb.setBeeType(tag.getString("type"));
            }

            renderEntityCache.put(slotIndex, entity);
            renderCacheKeys.put(slotIndex, currentKey);
            return entity;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Translates to the slot centre at depth 50. The y scale is negated, because GUI y grows
     * downward. It then spins around the vertical axis and tilts 10 degrees around the x axis.
     */
    private void renderEntityInSlot(GuiGraphics gfx, Entity entity, int cx, int cy, float scale) {
        PoseStack poseStack = gfx.pose();
        poseStack.pushPose();
        poseStack.translate(cx, cy, 50f);
        poseStack.scale(scale, -scale, scale);

        Quaternionf rotation = Axis.YP.rotationDegrees(entityRotation % 360f);
        poseStack.mulPose(rotation);
        poseStack.mulPose(Axis.XP.rotationDegrees(-10f));

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Shadows are turned off only for this draw and turned back on afterwards.
        dispatcher.setRenderShadow(false);

        RenderSystem.runAsFancy(() -> {
            MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
            // 0xF000F0 is the packed light value for full brightness, so the entity is lit the
            // same way in every slot.
            dispatcher.render(entity, 0, 0, 0, 0f, 1f, poseStack, bufferSource, 0xF000F0);
            // The batch is flushed inside the lambda, so the entity is drawn while this pose is
            // still pushed.
            bufferSource.endBatch();
        });

        dispatcher.setRenderShadow(true);
        poseStack.popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) {
        gfx.drawString(font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);

        // The "count of slots" text is right-aligned, seven pixels in from the panel's right edge.
        int count = menu.getBeeCount();
        Component countText = Component.translatable(
                "screen.mystianapiary.input.count", count, menu.getBeeSlotCount());
        int countWidth = font.width(countText);
        gfx.drawString(font, countText, this.imageWidth - countWidth - 7, this.titleLabelY, 0x606060, false);

        gfx.drawString(font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0x404040, false);
    }

    @Override
    protected void renderTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        // Hovering a bee slot returns early, so the default item tooltip never shows for it. Other
        // slots fall through to super.
        for (int i = 0; i < menu.getBeeSlotCount(); i++) {
            Slot slot = menu.slots.get(i);
            if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                ItemStack cageStack = slot.getItem();
                if (cageStack.isEmpty()) {
                    gfx.renderTooltip(font, Component.translatable("screen.mystianapiary.input.empty_slot"), mouseX, mouseY);
                } else {
                    List<Component> lines = buildBeeTooltip(cageStack, i);
                    gfx.renderTooltip(font, lines, Optional.empty(), mouseX, mouseY);
                }
                return;
            }
        }
        super.renderTooltip(gfx, mouseX, mouseY);
    }

    /**
     * Gene lines appear only when the cached entity is a ProductiveBee. This relies on
     * renderBeeEntities having filled the cache earlier in the same render call.
     */
    private List<Component> buildBeeTooltip(ItemStack cageStack, int slotIndex) {
        List<Component> lines = new ArrayList<>();

        String name = getCageDisplayName(cageStack);
        lines.add(Component.literal(name).withStyle(s -> s.withColor(0xFFDD88)));

        boolean showDetails = Screen.hasShiftDown();

        Entity entity = renderEntityCache.get(slotIndex);
        if (entity instanceof ProductiveBee pb) {
            lines.add(Component.literal(""));

            // Always show productivity (useful info)
            try {
                GeneValue prodVal = pb.getAttributeValue(GeneAttribute.PRODUCTIVITY);
                String prodName = PBIntegration.getGeneDisplayName(prodVal);
                int prodColor = PBIntegration.getGeneColor(prodVal);
                lines.add(Component.literal("  Productivity: ").withStyle(s -> s.withColor(0xBBBBBB))
                        .append(Component.literal(prodName).withStyle(s -> s.withColor(prodColor))));
            } catch (Exception ignored) {}

            // Only show ignored genes if shift held
            if (showDetails) {
                addGeneLineIgnored(lines, pb, GeneAttribute.ENDURANCE, "Endurance");
                addGeneLineIgnored(lines, pb, GeneAttribute.TEMPER, "Temper");
                addGeneLineIgnored(lines, pb, GeneAttribute.BEHAVIOR, "Behavior");
                addGeneLineIgnored(lines, pb, GeneAttribute.WEATHER_TOLERANCE, "Weather");
            }
        }

        // Progress
        int prog = Math.max(0, menu.getOverlayProgress(slotIndex));
        int max = Math.max(1, menu.getOverlayMax(slotIndex));
        // The percent is floored. Progress 45 of 60 gives 75.0, shown as "75% complete".
        int pct = (int) Math.floor(prog * 100f / max);
        lines.add(Component.literal(""));
        lines.add(Component.literal(pct + "% complete").withStyle(s -> s.withColor(0x55FF55)));

        // Status 1, 2 and 3 each add a coloured line. Any other value adds nothing.
        int status = menu.getBeeStatus(slotIndex);
        if (status == 1) {
            lines.add(Component.translatable("tooltip.mystianapiary.bee_status.no_flower")
                    .withStyle(s -> s.withColor(0xFF6666)));
        } else if (status == 2) {
            lines.add(Component.translatable("tooltip.mystianapiary.bee_status.awaiting_space")
                    .withStyle(s -> s.withColor(0xFFAA33)));
        } else if (status == 3) {
            lines.add(Component.translatable("tooltip.mystianapiary.bee_status.resting")
                    .withStyle(s -> s.withColor(0x66AAFF)));
        }

        // Shift hint if not holding
        if (entity instanceof ProductiveBee && !showDetails) {
            lines.add(Component.literal("Hold [Shift] for details").withStyle(s -> s.withColor(0x555555).withItalic(true)));
        }

        return lines;
    }

    /**
     * Gene lines shown with Shift carry an " (ignored)" suffix. Any exception drops the line
     * silently.
     */
    private void addGeneLineIgnored(List<Component> lines, ProductiveBee pb, GeneAttribute attr, String label) {
        try {
            GeneValue val = pb.getAttributeValue(attr);
            String valName = PBIntegration.getGeneDisplayName(val);
            int color = PBIntegration.getGeneColor(val);
            lines.add(Component.literal("  " + label + ": ").withStyle(s -> s.withColor(0x888888))
                    .append(Component.literal(valName).withStyle(s -> s.withColor(color)))
                    .append(Component.literal(" (ignored)").withStyle(s -> s.withColor(0x666666))));
        } catch (Exception ignored) {}
    }

    /**
     * Prefers a non-empty "name" in the custom data and otherwise uses the item's hover name. Both
     * the tooltip heading and the fallback letter use this result.
     */
    private static String getCageDisplayName(ItemStack cageStack) {
        try {
            CustomData data = cageStack.get(DataComponents.CUSTOM_DATA);
            if (data != null) {
                String name = data.copyTag().getString("name");
                if (!name.isEmpty()) return name;
            }
        } catch (Exception ignored) {}
        return cageStack.getHoverName().getString();
    }

    /**
     * The cache key is the whole bee data, so two bees sharing one entity id or bee type but with
     * other genes still get separate entities. It is empty when there is no custom data or reading
     * fails.
     */
    private static String getBeeKey(ItemStack cageStack) {
        try {
            CustomData data = cageStack.get(DataComponents.CUSTOM_DATA);
            if (data == null) return "";
            return data.copyTag().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Closing the screen discards every cached entity and clears both maps, so no built entity
     * outlives the screen.
     */
    @Override
    public void removed() {
        super.removed();
        for (Entity e : renderEntityCache.values()) {
            if (e != null) e.discard();
        }
        renderEntityCache.clear();
        renderCacheKeys.clear();
    }
}
