// Stand-in for Minecraft's Bootstrap (net.minecraft.server.Bootstrap): registers the vanilla content (idempotent)
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        init(DataComponents.class, Fluids.class, Blocks.class, Items.class, EntityType.class);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FLOWERS, List.of(Blocks.DANDELION, Blocks.POPPY));
        BuiltInRegistries.ITEM.bindTag(ItemTags.FLOWERS, List.of(Items.DANDELION, Items.POPPY));
    }
    private static void init(Class<?>... classes) {
        for (Class<?> c : classes) {
            try { Class.forName(c.getName(), true, c.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }
    private Bootstrap() {}
}
