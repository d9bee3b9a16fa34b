/*
 * Draws the upgrade block's screen: the shared background texture, inset frames for the gene and
 * centrifuge slots, faint ghost icons of the expected upgrade in empty slots, and a colour tint
 * per slot. The label area shows structure status, bee counts and cycle time, all read from the
 * menu. Hovering an upgrade slot replaces the item tooltip with lines computed from the slot's
 * count and Productive Bees config values. The first UPGRADE_SLOTS menu slots are treated as the
 * upgrade slots, with each menu index equal to its SLOT_ constant in both the switches and the
 * colour arrays.
 */
package com.velbeno.apiary.client.screen;

import com.velbeno.apiary.blockentity.UpgradeBlockEntity;
import com.velbeno.apiary.integration.ProductiveLibUpgrades;
import com.velbeno.apiary.menu.UpgradeBlockMenu;
import com.velbeno.apiary.registry.ModItems;

import cy.jdkdigital.productivebees.ProductiveBeesConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UpgradeScreen extends AbstractContainerScreen<UpgradeBlockMenu> {

    /**
     * Blitted at the full 176x166 image size in renderBg, with no tiling or scaling.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("mystianapiary", "textures/gui/base_background.png");
    /**
     * Static, so every screen instance shares one lazily built stack per slot; a null entry only
     * means that slot's ghost has not been built yet.
     */
    private static final ItemStack[] GHOST_STACKS = new ItemStack[UpgradeBlockEntity.UPGRADE_SLOTS];

    public UpgradeScreen(UpgradeBlockMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Standard container size
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Ghosts and tints are drawn after super.render so they layer over the slots already
        // drawn, and the tooltip comes last so nothing covers it.
        renderGhostUpgrades(graphics);
        renderSlotBackgrounds(graphics);
        renderTooltip(graphics, mouseX, mouseY);
    }

    private void renderGhostUpgrades(GuiGraphics graphics) {
        for (int i = 0; i < UpgradeBlockEntity.UPGRADE_SLOTS; i++) {
            Slot slot = this.menu.slots.get(i);
            if (slot.hasItem()) continue; // real item shown instead

            ItemStack ghost = getGhostStackForSlot(i);
            if (ghost.isEmpty()) continue;

            int x = this.leftPos + slot.x;
            int y = this.topPos + slot.y;

            // The push/pop pair keeps the z-lift and the faded colour local to this one item.
            graphics.pose().pushPose();
            graphics.pose().translate(0.0F, 0.0F, 100.0F);
            // An alpha of 0.35 makes the ghost translucent; the next line restores opaque white,
            // otherwise every later draw this frame would stay faded.
            graphics.setColor(1.0F, 1.0F, 1.0F, 0.35F);
            graphics.renderItem(ghost, x, y);
            graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            graphics.pose().popPose();
        }
    }

    private void renderSlotBackgrounds(GuiGraphics graphics) {
        // Color-coded backgrounds for each upgrade slot
        // TIME=Blue, PRODUCTIVITY=Green, COMB=Orange, GENE=Purple, CENTRIFUGE=Red-orange
        int[] accentColors = {0x304488FF, 0x3044FF44, 0x30FFAA22, 0x30AA44FF, 0x30FF6622};
        // Filled slots get the weaker 0x18 alpha against 0x30 for empty ones, since the item
        // itself already marks the slot.
        int[] filledColors = {0x182244AA, 0x1822AA22, 0x18AA7711, 0x186622AA, 0x18AA3311};
        
        for (int i = 0; i < UpgradeBlockEntity.UPGRADE_SLOTS; i++) {
            Slot slot = this.menu.slots.get(i);
            // Moving one pixel up and left and filling 18x18 covers the 16x16 item area plus a
            // one-pixel border.
            int sx = this.leftPos + slot.x - 1;
            int sy = this.topPos + slot.y - 1;
            
            if (slot.hasItem()) {
                // Filled: show tinted background behind the item
                graphics.fill(sx, sy, sx + 18, sy + 18, filledColors[i]);
            } else {
                // Empty: subtle colored tint to indicate what goes here
                graphics.fill(sx, sy, sx + 18, sy + 18, accentColors[i]);
            }
        }
    }

    private ItemStack getGhostStackForSlot(int slot) {
        // Built on first request only, so the registry lookups run once per slot rather than every
        // frame.
        if (GHOST_STACKS[slot] == null) {
            GHOST_STACKS[slot] = switch (slot) {
                case UpgradeBlockEntity.SLOT_TIME -> new ItemStack(ProductiveLibUpgrades.TIME);
                case UpgradeBlockEntity.SLOT_PRODUCTIVITY -> new ItemStack(ProductiveLibUpgrades.PRODUCTIVITY);
                case UpgradeBlockEntity.SLOT_COMB -> new ItemStack(ProductiveLibUpgrades.COMB_BLOCK);
                case UpgradeBlockEntity.SLOT_GENE -> new ItemStack(ProductiveLibUpgrades.GENE_SAMPLER);
                case UpgradeBlockEntity.SLOT_CENTRIFUGE -> {
                    try {
                        // If the registry lookup throws, EMPTY is cached, so this slot shows no
                        // ghost and no tooltip while empty, and the lookup is not retried.
                        yield new ItemStack(ModItems.UPGRADE_CENTRIFUGE.get());
                    } catch (Exception e) {
                        yield ItemStack.EMPTY;
                    }
                }
                default -> ItemStack.EMPTY;
            };
        }
        return GHOST_STACKS[slot];
    }

    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // Check if hovering over an upgrade slot
        for (int i = 0; i < UpgradeBlockEntity.UPGRADE_SLOTS; i++) {
            Slot slot = this.menu.slots.get(i);
            // isHovering takes slot coordinates relative to the panel and adds leftPos/topPos
            // itself, checking the 16x16 item area.
            if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                List<Component> tooltip = getUpgradeTooltip(i);
                // An empty list means no upgrade is known for this slot, so the loop moves on and
                // may end in the vanilla item tooltip.
                if (!tooltip.isEmpty()) {
                    graphics.renderComponentTooltip(this.font, tooltip, mouseX, mouseY);
                    return;
                }
            }
        }
        super.renderTooltip(graphics, mouseX, mouseY);
    }

    private List<Component> getUpgradeTooltip(int slot) {
        ItemStack stack = this.menu.slots.get(slot).getItem();
        int count = stack.isEmpty() ? 0 : stack.getCount();
        // This is the slot's own limit, not the stack's, so it still has a value when the slot is
        // empty.
        int maxCount = this.menu.slots.get(slot).getMaxStackSize();
        // Falling back to the ghost lets the heading name the expected upgrade even when the slot
        // is empty.
        ItemStack displayStack = stack.isEmpty() ? getGhostStackForSlot(slot) : stack;
        
        if (displayStack.isEmpty()) return List.of();

        Component heading = displayStack.getHoverName();

        return switch (slot) {
            case UpgradeBlockEntity.SLOT_TIME -> {
                double per = ProductiveBeesConfig.UPGRADES.timeBonus.get();
                // Each upgrade subtracts one step from 1.0; for example, with a step of 0.1 and
                // count 3 this gives 0.70. It is clamped at 0 once count times per exceeds 1.
                double mult = Math.max(0.0, 1.0 - (count * per));
                yield List.of(
                    heading,
                    Component.translatable("tooltip.mystianapiary.upgrade.count", count, maxCount),
                    Component.translatable("tooltip.mystianapiary.upgrade.time_multiplier", String.format("%.2f", mult))
                );
            }
            case UpgradeBlockEntity.SLOT_PRODUCTIVITY -> {
                double pm = 1.0;
                if (!stack.isEmpty()) {
                    // Tier 0 leaves pm at 1.0. Tier 1 or any unlisted tier falls to the default
                    // multiplier.
                    int tier = ProductiveLibUpgrades.productivityTier(stack);
                    if (tier > 0) {
                        double base = switch (tier) {
                            case 2 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier2.get();
                            case 3 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier3.get();
                            case 4 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier4.get();
                            default -> ProductiveBeesConfig.UPGRADES.productivityMultiplier.get();
                        };
                        // Each upgrade beyond the first doubles the base; for example, with a base
                        // of 1.2 and count 3 this gives 1.2 × 4 = 4.80, while count 1 gives the
                        // base alone.
                        pm = base * Math.pow(2.0, Math.max(0, count - 1));
                    }
                }
                yield List.of(
                    heading,
                    Component.translatable("tooltip.mystianapiary.upgrade.count", count, maxCount),
                    Component.translatable("tooltip.mystianapiary.upgrade.output_multiplier", String.format("%.2f", pm))
                );
            }
            case UpgradeBlockEntity.SLOT_COMB -> {
                // Comb and centrifuge report only presence, not a count.
                boolean active = count > 0;
                yield List.of(
                    heading,
                    Component.translatable("tooltip.mystianapiary.upgrade.installed", Component.translatable(active ? "word.mystianapiary.yes" : "word.mystianapiary.no"))
                );
            }
            case UpgradeBlockEntity.SLOT_GENE -> {
                // The config value is scaled by the count and shown as a percentage; for example,
                // 0.05 with count 2 shows 10.0.
                double chance = ProductiveBeesConfig.UPGRADES.samplerChance.get() * count * 100.0;
                yield List.of(
                    heading,
                    Component.translatable("tooltip.mystianapiary.upgrade.count", count, maxCount),
                    Component.translatable("tooltip.mystianapiary.upgrade.sampler_chance", String.format("%.1f", chance))
                );
            }
            case UpgradeBlockEntity.SLOT_CENTRIFUGE -> {
                boolean active = count > 0;
                yield List.of(
                    heading,
                    Component.translatable("tooltip.mystianapiary.upgrade.installed", Component.translatable(active ? "word.mystianapiary.yes" : "word.mystianapiary.no")),
                    Component.translatable("tooltip.mystianapiary.upgrade.centrifuge_desc")
                );
            }
            default -> List.of();
        };
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        // Use shared panel background
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
        // Draw slot frames behind slots 3 and 4
        for (int s = UpgradeBlockEntity.SLOT_GENE; s <= UpgradeBlockEntity.SLOT_CENTRIFUGE; s++) {
            Slot extraSlot = this.menu.slots.get(s);
            int sx = this.leftPos + extraSlot.x - 1;
            int sy = this.topPos + extraSlot.y - 1;
            // A dark top and left edge, white bottom and right edges and a grey centre give the
            // inset look of a standard slot.
            graphics.fill(sx, sy, sx + 18, sy + 1, 0xFF373737); // top
            graphics.fill(sx, sy, sx + 1, sy + 18, 0xFF373737); // left
            graphics.fill(sx, sy + 17, sx + 18, sy + 18, 0xFFFFFFFF); // bottom
            graphics.fill(sx + 17, sy, sx + 18, sy + 18, 0xFFFFFFFF); // right
            graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B); // fill
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Title
        graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);

        // Status + bee info block
        boolean valid = this.menu.isStructureValid();
        // Label coordinates are relative to the panel origin, because the container screen
        // translates to leftPos/topPos before calling renderLabels.
        int leftMargin = 8;
        int y = 40;

        // Structure status line with colored dot
        if (valid) {
            graphics.drawString(this.font, "●", leftMargin, y, 0x00CC00, false);
            graphics.drawString(this.font, Component.translatable("screen.mystianapiary.status.all_present"), leftMargin + 10, y, 0x00AA00, false);
        } else {
            graphics.drawString(this.font, "●", leftMargin, y, 0xFF4444, false);
            graphics.drawString(this.font, Component.translatable("screen.mystianapiary.status.missing"), leftMargin + 10, y, 0xFF0000, false);
        }
        // Each info line takes 12 pixels, so optional lines below shift up when earlier ones are
        // skipped.
        y += 12;

        // Show active bees (producing/total) and time
        int active = this.menu.getActiveBeeCount();
        int producing = this.menu.getProducingBeeCount();
        
        // With no active bees the bee line is skipped and the cycle time takes its place.
        if (active > 0) {
            Component beeInfo = Component.translatable("screen.mystianapiary.bee_info", producing, active);
            graphics.drawString(this.font, beeInfo, leftMargin, y, 0x404040, false);
            y += 12;
        }

        // Cycle time
        int effectiveTicks = this.menu.getEffectiveTime();
        // Cycle time is hidden while the structure is incomplete, even if the menu still reports a
        // time.
        if (effectiveTicks > 0 && valid) {
            // At 20 ticks per second, 300 ticks shows as 15.0.
            double seconds = effectiveTicks / 20.0;
            Component cycleTime = Component.translatable("screen.mystianapiary.cycle_time", String.format("%.1f", seconds));
            graphics.drawString(this.font, cycleTime, leftMargin, y, 0x606060, false);
        }

        // Player inventory label
        graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0x404040, false);
    }
}
