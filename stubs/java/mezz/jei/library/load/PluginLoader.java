// Stand-in for JEI's plugin loading (mezz.jei.library.load.PluginLoader; stand-in API): instantiates @JeiPlugin classes, keeps what they register, answers "ingredient under the mouse".
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.runtime.IClickableIngredient;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PluginLoader {
    public record Catalyst(ItemStack stack, List<RecipeType<?>> recipeTypes) {
    }

    private record Clickable<T>(IIngredientType<T> getIngredientType, T getIngredient, Rect2i getArea) implements IClickableIngredient<T> {
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("jei");
    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final List<Catalyst> CATALYSTS = new ArrayList<>();
    private static final Map<Class<?>, IGuiContainerHandler<?>> GUI_HANDLERS = new LinkedHashMap<>();
    private static final IClickableIngredientFactory FACTORY = new IClickableIngredientFactory() {
        @Override
        public <V> IBuilder<V> createBuilder(IIngredientType<V> type, V ingredient) {
            return (x, y, w, h) -> Optional.of(new Clickable<>(type, ingredient, new Rect2i(x, y, w, h)));
        }
    };

    private PluginLoader() {
    }

    public static synchronized void load(List<String> classNames) {
        PLUGINS.clear();
        CATALYSTS.clear();
        GUI_HANDLERS.clear();
        for (String name : classNames) {
            try {
                Class<?> type = Class.forName(name);
                if (type.isAnnotationPresent(JeiPlugin.class)) PLUGINS.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                LOGGER.error("Failed to load JEI plugin {}", name, e);
            }
        }
        IRecipeCatalystRegistration catalysts = (stack, types) -> CATALYSTS.add(new Catalyst(stack.copy(), List.of(types)));
        IGuiHandlerRegistration guiHandlers = new IGuiHandlerRegistration() {
            @Override
            public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) {
                GUI_HANDLERS.put(guiClass, handler);
            }
        };
        for (IModPlugin plugin : PLUGINS) run(plugin, () -> plugin.registerRecipeCatalysts(catalysts));
        for (IModPlugin plugin : PLUGINS) run(plugin, () -> plugin.registerGuiHandlers(guiHandlers));
    }

    private static void run(IModPlugin plugin, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            LOGGER.error("JEI plugin {} failed", plugin.getClass().getName(), e);
        }
    }

    public static List<IModPlugin> plugins() {
        return List.copyOf(PLUGINS);
    }

    public static List<Catalyst> catalysts() {
        return List.copyOf(CATALYSTS);
    }

    public static Map<Class<?>, IGuiContainerHandler<?>> guiHandlers() {
        return Collections.unmodifiableMap(GUI_HANDLERS);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Optional<IClickableIngredient<?>> getIngredientUnderMouse(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        for (Map.Entry<Class<?>, IGuiContainerHandler<?>> e : GUI_HANDLERS.entrySet()) {
            if (!e.getKey().isInstance(screen)) continue;
            Optional<? extends IClickableIngredient<?>> found = ((IGuiContainerHandler) e.getValue())
                    .getClickableIngredientUnderMouse(FACTORY, screen, mouseX, mouseY);
            if (found.isPresent()) return Optional.of(found.get());
        }
        return Optional.empty();
    }
}
