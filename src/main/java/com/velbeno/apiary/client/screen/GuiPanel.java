package com.velbeno.apiary.client.screen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;

/**
 * Panel drawing shared by the machine screens: a flat grey face with a light top/left bevel and
 * a dark bottom/right edge, plus beveled sunken slot wells.
 */
final class GuiPanel {
    /**
     * Colours are ARGB with full alpha.
     */
    private static final int FACE   = 0xFFC6C6C6; // neutral grey face
    private static final int LIGHT  = 0xFFFFFFFF; // top/left bevel
    private static final int DARK   = 0xFF555555; // bottom/right bevel
    private static final int SLOT   = 0xFF8B8B8B; // grey slot-well face
    private static final int SLOT_D = 0xFF373737; // sunken slot top/left edge

    private GuiPanel() {}

    /** Draw a neutral grey panel and beveled slot wells at the given (screen-space) rects. */
    static void draw(GuiGraphics gfx, int x, int y, int w, int h, List<Slot> slots) {
        // The face goes first so the bevels draw over it. Dark edges are drawn last and win at the
        // bottom-left and top-right corners.
        gfx.fill(x, y, x + w, y + h, FACE);
        gfx.fill(x, y, x + w, y + 1, LIGHT);              // top bevel
        gfx.fill(x, y, x + 1, y + h, LIGHT);              // left bevel
        gfx.fill(x, y + h - 1, x + w, y + h, DARK);       // bottom bevel
        gfx.fill(x + w - 1, y, x + w, y + h, DARK);       // right bevel
        for (Slot s : slots) {
            // Slot coordinates are relative to the panel. The 18-pixel well starts one pixel up
            // and left of the slot's position.
            int sx = x + s.x, sy = y + s.y, sz = 18;
            gfx.fill(sx - 1, sy - 1, sx + sz - 1, sy + sz - 1, SLOT);                 // well face
            gfx.fill(sx - 1,      sy - 1,      sx + sz - 1, sy,          SLOT_D);      // sunken top
            gfx.fill(sx - 1,      sy - 1,      sx,          sy + sz - 1, SLOT_D);      // sunken left
            gfx.fill(sx - 1,      sy + sz - 2, sx + sz - 1, sy + sz - 1, LIGHT);       // raised bottom
            gfx.fill(sx + sz - 2, sy - 1,      sx + sz - 1, sy + sz - 1, LIGHT);        // raised right
            // The floor is redrawn last over the inner 16x16 item area, leaving only a one-pixel
            // edge.
            gfx.fill(sx,          sy,          sx + sz - 2, sy + sz - 2, SLOT);          // well floor
        }
    }

    /** Letter-suffixed count for large amounts (thousands as "k", millions as "M"). */
    static String count(int n) {
        // Values are truncated, not rounded: 1999 shows "1k" and 2_500_000 shows "2M". Negative
        // values print unchanged.
        if (n < 1000) return Integer.toString(n);
        if (n < 1_000_000) return (n / 1000) + "k";
        return (n / 1_000_000) + "M";
    }
}
