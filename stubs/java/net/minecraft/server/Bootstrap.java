// Stand-in for Minecraft's Bootstrap (net.minecraft.server.Bootstrap): registers the vanilla content once (the tags
// come from data on every reload, through TagLoader); no member is stand-in only.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        init(DataComponents.class, Fluids.class, Blocks.class, Items.class, EntityType.class, RecipeSerializer.class);
    }
    private static void init(Class<?>... classes) {
        for (Class<?> c : classes) {
            try { Class.forName(c.getName(), true, c.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }
    private Bootstrap() {}
}
