package com.velbeno.apiary;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.blockentity.*;
import com.velbeno.apiary.config.ApiaryConfig;
import com.velbeno.apiary.registry.ModBlocks;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ModLoadTest {
    static List<String> tabIds(boolean ae2) {
        List<String> ids = new ArrayList<>(), t = List.of("", "_t1", "_t2", "_t3"), roles = List.of("input", "flower", "output");
        roles.forEach(r -> t.forEach(s -> ids.add(r + "_block" + s)));
        if (ae2) ids.add("me_storage_interface");
        ids.add("upgrade_block");
        t.forEach(s -> ids.add("upgrade_centrifuge" + s));
        roles.forEach(r -> IntStream.range(1, 4).forEach(i -> ids.add(r + "_upgrade_" + i)));
        return ids;
    }

    static List<String> tab() {
        CreativeModeTab tab = CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(ModMain.MODID, "main"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        return tab.getDisplayItems().stream().map(s -> ITEM.getKey(s.getItem()).getPath()).toList();
    }

    static Set<String> ours(Stream<ResourceLocation> ids) {
        return ids.filter(id -> id.getNamespace().equals(ModMain.MODID)).map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    @Test
    void loadsAndRegistersEverything() {
        GameHost host = GameHost.boot();
        List<String> ids = tabIds(true);
        Set<String> menus = Set.of("input_block", "flower_block", "output_block", "upgrade_block");
        assertEquals(ids, tab());
        assertEquals(Set.copyOf(ids), ours(ITEM.keySet().stream()));
        assertEquals(Set.copyOf(ids.subList(0, 14)), ours(BLOCK.keySet().stream()));
        assertEquals(Set.of("input_block", "flower_block", "output_block", "upgrade_block", "me_storage_interface"),
                ours(BLOCK_ENTITY_TYPE.keySet().stream()));
        assertEquals(menus, ours(MENU.keySet().stream()));
        assertEquals(menus, ours(MenuScreens.registeredTypes().stream().map(MENU::getKey)));
        assertEquals(Set.of("main"), ours(CREATIVE_MODE_TAB.keySet().stream()));
        assertSame(ApiaryConfig.SPEC, GameHost.modContainers().get(ModMain.MODID).getConfigs().get(ModConfig.Type.COMMON));
        assertTrue(host.server.getReloadListeners().stream().anyMatch(l -> l.getClass().getName().startsWith("com.velbeno")));

        InputBlockEntity in = place(host, ModBlocks.INPUT_BLOCK_ITEM.get(), 2);
        assertSame(in.getAutomationHandler(), cap(host, in));
        FlowerBlockEntity fl = place(host, ModBlocks.FLOWER_BLOCK_ITEM.get(), 3);
        assertSame(fl.getItemHandler(), cap(host, fl));
        UpgradeBlockEntity up = place(host, ModBlocks.UPGRADE_BLOCK_ITEM.get(), 4);
        assertSame(up.getItemHandler(), cap(host, up));
        OutputBlockEntity out = place(host, ModBlocks.OUTPUT_BLOCK_ITEM.get(), 5);
        assertSame(out.getItemHandler(), cap(host, out));
        assertSame(out.getCombinedFluidHandler(), host.level.getCapability(Capabilities.FluidHandler.BLOCK, out.getBlockPos(), null));
    }

    @SuppressWarnings("unchecked")
    private static <T> T place(GameHost host, Item item, int x) {
        host.placeBlock(host.player, new ItemStack(item), new BlockPos(x, 0, 0));
        return (T) host.level.getBlockEntity(new BlockPos(x, 0, 0));
    }

    private static Object cap(GameHost host, BlockEntity be) {
        return host.level.getCapability(Capabilities.ItemHandler.BLOCK, be.getBlockPos(), null);
    }
}
