// Stand-in for JEI's IIngredientTypeWithSubtypes (mezz.jei.api.ingredients.IIngredientTypeWithSubtypes): an ingredient type over a base type B.
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
}
