package com.velbeno.apiary.menu;

/**
 * A menu with a run of processing slots, each showing a progress bar; indices passed in are local
 * to that run.
 */
public interface ProgressOverlayProvider {
    /** Menu index of the first processing slot. */
    int getOverlaySlotStart();

    int getOverlaySlotCount();

    int getOverlayProgress(int localIndex);

    /** The progress value that fills the bar. */
    int getOverlayMax(int localIndex);
}
