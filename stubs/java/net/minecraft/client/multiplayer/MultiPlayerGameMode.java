// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer.MultiPlayerGameMode): sends menu clicks to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public interface ServerSide { void click(int containerId, int slotId, int button, ClickType type); }

    public ServerSide serverSide;

    /**
     * Forwards only; Minecraft also applies the click locally first.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        serverSide.click(containerId, slotId, mouseButton, clickType);
    }
}
