// Stand-in for Minecraft's ClickType (net.minecraft.world.inventory.ClickType): kinds of menu clicks.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
