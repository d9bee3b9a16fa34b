// Stand-in for JEI's IClickableIngredient (mezz.jei.api.runtime.IClickableIngredient): an ingredient under the mouse.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientType;

public interface IClickableIngredient<T> {
    IIngredientType<T> getIngredientType();

    T getIngredient();

}
