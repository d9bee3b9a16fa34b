// Stand-in for Minecraft's MenuScreens (net.minecraft.client.gui.screens.MenuScreens): screen constructors per menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.slf4j.LoggerFactory;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    // Opens the screen for the client menu with this id, which the opener has put in minecraft.player.containerMenu.
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (constructor == null || menu == null || menu.containerId != containerId) {
            LoggerFactory.getLogger(MenuScreens.class).warn("Failed to create screen for menu type: {}", type);
            return;
        }
        minecraft.setScreen(constructor.create((T) menu, minecraft.player.getInventory(), title));
    }

    // Real one is private; RegisterMenuScreensEvent#register fills the table through it.
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    // Stand-in: the menu types that have a screen.
    public static Set<MenuType<?>> registeredTypes() { return SCREENS.keySet(); }

    // Real bound: U extends Screen & MenuAccess<T>. javac (17 and 25) cannot type ModMain's implicitly typed lambdas
    // against that bound (the still-open U fails the descriptor's bound check), so the stand-in keeps U extends Screen;
    // register() below still demands Screen & MenuAccess<M>.
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
