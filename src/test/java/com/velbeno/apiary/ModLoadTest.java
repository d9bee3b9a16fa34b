/*
 * Boots the mod with AE2 and checks what it registers: creative tab contents in order, blocks,
 * block entity types, menu screens, the common config, a reload listener, and item and fluid
 * handlers on placed modules. tabIds, tab and ours are shared with the test that boots without
 * AE2.
 */
package com.velbeno.apiary;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.config.ApiaryConfig;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ModLoadTest {
    static List<String> tabIds(boolean ae2) {
        // Expected order: each role's base block and tiers t1 to t3 (12 ids), the ME interface if
        // ae2, upgrade_block, upgrade_centrifuge and its three tiers, then upgrades 1 to 3 per
        // role (9 ids). That makes 27 ids with ae2.
        List<String> ids = new ArrayList<>(), t = List.of("", "_t1", "_t2", "_t3"), roles = List.of("input", "flower", "output");
        roles.forEach(r -> t.forEach(s -> ids.add(r + "_block" + s)));
        if (ae2) ids.add("me_storage_interface");
        ids.add("upgrade_block");
        t.forEach(s -> ids.add("upgrade_centrifuge" + s));
        roles.forEach(r -> IntStream.range(1, 4).forEach(i -> ids.add(r + "_upgrade_" + i)));
        return ids;
    }

    static List<String> tab() {
        var tab = CREATIVE_MODE_TAB.get(rl("main"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        // Paths come back in display order, so the list comparison also checks the order.
        return tab.getDisplayItems().stream().map(s -> ITEM.getKey(s.getItem()).getPath()).toList();
    }

    static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(ModMain.MODID, path);
    }

    static Set<String> ours(Collection<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.getNamespace().equals(ModMain.MODID)).map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    @Test
    void loadsAndRegistersEverything() {
        GameHost host = GameHost.boot();
        List<String> ids = tabIds(true);
        assertEquals(ids, tab());
        // With ae2 the first 14 ids are the 12 role blocks, the ME interface and upgrade_block.
        // The centrifuge and role upgrades after them are items with no blocks.
        assertEquals(Set.copyOf(ids.subList(0, 14)), ours(BLOCK.keySet()));
        List<String> modules = List.of("input_block", "flower_block", "upgrade_block", "output_block");
        Set<String> types = new HashSet<>(modules);
        types.add("me_storage_interface");
        assertEquals(types, ours(BLOCK_ENTITY_TYPE.keySet()));
        assertEquals(Set.copyOf(modules), ours(MenuScreens.registeredTypes().stream().map(MENU::getKey).toList()));
        assertSame(ApiaryConfig.SPEC, GameHost.modContainers().get(ModMain.MODID).getConfigs().get(ModConfig.Type.COMMON));
        assertTrue(host.server.getReloadListeners().stream().anyMatch(l -> l.getClass().getName().startsWith("com.velbeno")));

        for (int i = 0; i < 4; i++) {
            BlockPos pos = new BlockPos(i + 2, 0, 0);
            host.placeBlock(host.player, new ItemStack(ITEM.get(rl(modules.get(i)))), pos);
            assertNotNull(host.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null), modules.get(i));
        }
        // modules index 3, output_block, was placed at x = 3 + 2 = 5.
        assertNotNull(host.level.getCapability(Capabilities.FluidHandler.BLOCK, new BlockPos(5, 0, 0), null));
    }
}
