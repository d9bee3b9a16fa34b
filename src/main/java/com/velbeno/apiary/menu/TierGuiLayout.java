package com.velbeno.apiary.menu;

/**
 * Shared GUI layout by module slot count, as a vanilla chest: rows of nine 18 px slots under the
 * title, then the player's inventory and hotbar. Each extra row adds 18 px to the panel. For 27
 * slots this gives the vanilla 176x168 chest panel with the inventory at y 85 and the hotbar at 143.
 */
public final class TierGuiLayout {
    private static final int WIDTH = 176;
    private static final int LEFT = 8;
    private static final int TOP = 18;

    private TierGuiLayout() {}

    /** Rows of module slots; at least one, so an empty menu keeps a chest-like panel. */
    private static int rows(int slotCount) {
        return Math.max(1, (slotCount + 8) / 9);
    }

    public static int slotX(int slotCount, int index) { return LEFT + (index % 9) * 18; }

    public static int slotY(int slotCount, int index) { return TOP + (index / 9) * 18; }

    public static int playerX(int slotCount, int column) { return LEFT + column * 18; }

    // The player's rows start 13 px below the last module row, leaving room for their label.
    public static int playerInvY(int slotCount) { return TOP + rows(slotCount) * 18 + 13; }

    // The hotbar sits 4 px below the three inventory rows.
    public static int hotbarY(int slotCount) { return playerInvY(slotCount) + 3 * 18 + 4; }

    public static int imageWidth(int slotCount) { return WIDTH; }

    public static int imageHeight(int slotCount) { return hotbarY(slotCount) + 18 + 7; }

    public static int inventoryLabelX(int slotCount) { return LEFT; }

    public static int inventoryLabelY(int slotCount) { return playerInvY(slotCount) - 11; }

    public static int titleLabelX(int slotCount) { return LEFT; }
}
