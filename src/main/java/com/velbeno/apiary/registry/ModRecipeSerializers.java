package com.velbeno.apiary.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The recipe serializer register ModMain attaches. It holds no entry: the mod only looks up
 * Productive Bees' recipes, and BeeCombRecipeProvider reads bee_produce files straight from the
 * resources.
 */
public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "mystianapiary");

    /**
     * Only static fields; never instantiated.
     */
    private ModRecipeSerializers() {}
}
