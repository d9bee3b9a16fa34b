// Stand-in for JEI's IClickableIngredient (mezz.jei.api.runtime.IClickableIngredient): an ingredient and its screen area.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.client.renderer.Rect2i;

public interface IClickableIngredient<T> {
    IIngredientType<T> getIngredientType();

    T getIngredient();

    Rect2i getArea();
}
