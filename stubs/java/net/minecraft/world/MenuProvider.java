// Stand-in for Minecraft's MenuProvider (net.minecraft.world.MenuProvider): names and builds a menu for a player.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;

public interface MenuProvider {
    Component getDisplayName();
    @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
