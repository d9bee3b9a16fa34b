// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): one overworld, the data resources, recipes and loot tables.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public class MinecraftServer {
    private final ResourceManager resourceManager;
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private List<PreparableReloadListener> reloadListeners = List.of();
    private final ServerLevel overworld;

    public MinecraftServer(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        this.overworld = new ServerLevel(this);
    }

    public ResourceManager getResourceManager() { return resourceManager; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    /**
     * Always empty here, whereas Minecraft's server returns its full set of registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public ServerLevel overworld() { return overworld; }

    /**
     * Runs on the calling thread and joins each listener in turn; Minecraft's reload runs
     * asynchronously and returns a future.
     */
    public void reloadResources() {
        TagLoader.bindAll(resourceManager);
        recipeManager.reload(resourceManager);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        NeoForge.EVENT_BUS.post(event);
        reloadListeners = event.getListeners();
        for (PreparableReloadListener listener : reloadListeners)
            listener.reload(CompletableFuture::completedFuture, resourceManager, InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE, Runnable::run, Runnable::run).join();
    }

    public List<PreparableReloadListener> getReloadListeners() { return reloadListeners; }
}
