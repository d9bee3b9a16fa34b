package com.velbeno.apiary.menu;

/**
 * A menu whose first slots may hold more items than a stack shows; screens draw the real count.
 */
public interface ItemCountProvider {
    /** Number of leading menu slots that report a count. */
    int getItemCountSlots();

    int getItemCount(int slot);
}
