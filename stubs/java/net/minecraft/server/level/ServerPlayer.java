// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level.ServerPlayer): opens menus and keeps the client's copy of them in sync.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    @Nullable public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO, 0, gameProfile);
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (client != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            extraDataWriter.accept(buf);
            AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, client.getInventory(), buf);
            client.containerMenu = clientMenu;
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
            menu.setSynchronizer(new Synchronizer(clientMenu));
        }
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (client != null) client.clientSideCloseContainer();
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    public void doTick() {
        if (containerMenu == null) return;
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) closeContainer();
    }

    /**
     * Writes changes directly into the client menu with state id 0, where Minecraft sends
     * container packets that carry an increasing state id.
     */
    private record Synchronizer(AbstractContainerMenu clientMenu) implements ContainerSynchronizer {
        @Override public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
            clientMenu.initializeContents(0, items, carried);
            for (int i = 0; i < data.length; i++) clientMenu.setData(i, (short) data[i]);
        }
        @Override public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) { clientMenu.setItem(slot, 0, stack); }
        @Override public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) { clientMenu.setCarried(stack); }
        @Override public void sendDataChange(AbstractContainerMenu menu, int id, int value) { clientMenu.setData(id, (short) value); }
    }
}
