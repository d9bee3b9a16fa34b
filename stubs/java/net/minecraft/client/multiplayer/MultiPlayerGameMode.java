// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer.MultiPlayerGameMode): sends menu clicks to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    // Stand-in hook set by the loader: the server runs the click on the player's open menu, then broadcastChanges().
    public interface ServerSide { void click(int containerId, int slotId, int button, ClickType type); }

    public ServerSide serverSide;

    // No client-side prediction: the client menu changes only through the server's sync. Without a server the
    // click runs on the given player's own menu.
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        if (serverSide != null) serverSide.click(containerId, slotId, mouseButton, clickType);
        else {
            menu.clicked(slotId, mouseButton, clickType, player);
            menu.broadcastChanges();
        }
    }
}
