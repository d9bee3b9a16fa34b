// Stand-in for JEI's plugin loading (mezz.jei.library.load.PluginLoader; stand-in API): instantiates @JeiPlugin classes, keeps what they register, answers "ingredient under the mouse".
package mezz.jei.library.load;

import java.util.ArrayList;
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
import net.minecraft.world.item.ItemStack;

public final class PluginLoader {
    public record Catalyst(ItemStack stack, List<RecipeType<?>> recipeTypes) {
    }

    private record Clickable<T>(IIngredientType<T> getIngredientType, T getIngredient) implements IClickableIngredient<T> {
    }

    private static final List<Catalyst> CATALYSTS = new ArrayList<>();
    private static final Map<Class<?>, IGuiContainerHandler<?>> GUI_HANDLERS = new LinkedHashMap<>();
    /**
     * The area given to buildWithArea is dropped, unlike JEI, whose clickable ingredients keep the
     * area they were built with.
     */
    private static final IClickableIngredientFactory FACTORY = new IClickableIngredientFactory() {
        @Override
        public <V> IBuilder<V> createBuilder(IIngredientType<V> type, V ingredient) {
            return (x, y, w, h) -> Optional.of(new Clickable<>(type, ingredient));
        }
    };

    private PluginLoader() {
    }

    public static void load(List<String> classNames) {
        IRecipeCatalystRegistration catalysts = (stack, types) -> CATALYSTS.add(new Catalyst(stack.copy(), List.of(types)));
        IGuiHandlerRegistration guiHandlers = new IGuiHandlerRegistration() {
            @Override
            public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) {
                GUI_HANDLERS.put(guiClass, handler);
            }
        };
        List<IModPlugin> plugins = new ArrayList<>();
        for (String name : classNames) {
            try {
                Class<?> type = Class.forName(name);
                if (type.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load JEI plugin " + name, e);
            }
        }
        for (IModPlugin plugin : plugins) plugin.registerRecipeCatalysts(catalysts);
        for (IModPlugin plugin : plugins) plugin.registerGuiHandlers(guiHandlers);
    }

    public static List<Catalyst> catalysts() {
        return List.copyOf(CATALYSTS);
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
