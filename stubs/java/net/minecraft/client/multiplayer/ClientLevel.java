// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer.ClientLevel): the client's copy of the level, filled by the server's block updates.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess;

    /**
     * Recipes and registries come from this constructor, while vanilla ClientLevel takes both from
     * the client's network connection.
     */
    public ClientLevel(RecipeManager recipeManager, RegistryAccess registryAccess) {
        super(true);
        this.recipeManager = recipeManager;
        this.registryAccess = registryAccess;
    }

    @Override public RecipeManager getRecipeManager() { return recipeManager; }
    @Override public MinecraftServer getServer() { return null; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
}
