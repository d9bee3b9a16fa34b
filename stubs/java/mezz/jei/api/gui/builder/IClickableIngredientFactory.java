// Stand-in for JEI's IClickableIngredientFactory (mezz.jei.api.gui.builder.IClickableIngredientFactory): only what the mod calls.
package mezz.jei.api.gui.builder;

import java.util.Optional;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IClickableIngredient;

public interface IClickableIngredientFactory {
    <V> IBuilder<V> createBuilder(IIngredientType<V> ingredientType, V ingredient);

    interface IBuilder<V> {
        Optional<IClickableIngredient<V>> buildWithArea(int x, int y, int width, int height);
    }
}
