// Stand-in host glue (no real API): boots the mod through GameHost and prints what it registered and its creative tab.
package standin;

import java.util.List;
import java.util.Set;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Example {
    static final String MOD = "mystianapiary";

    /** Optional arguments: mod ids to leave out (e.g. "ae2"). */
    public static void main(String[] args) {
        GameHost host = GameHost.boot(Set.of(args));
        System.out.println("Mods loaded: " + ModList.get().getModIds());
        print("Blocks", ids(BuiltInRegistries.BLOCK));
        print("Items", ids(BuiltInRegistries.ITEM));
        print("Block entity types", ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        print("Menu types", ids(BuiltInRegistries.MENU));
        print("Creative tabs", ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        ModContainer container = GameHost.modContainers().get(MOD);
        container.getConfigs().forEach((type, spec) -> print("Config " + type, spec instanceof ModConfigSpec s
                ? s.getValues().stream().map(Object::toString).toList() : List.of(spec.getClass().getName())));
        for (BlockCapability<?, ?> cap : BlockCapability.getAll())
            print("Capability " + cap.name(), cap.blockEntityTypes().stream().map(t -> String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t))).filter(Example::ours).toList());
        print("Menu screens", MenuScreens.registeredTypes().stream().map(t -> String.valueOf(BuiltInRegistries.MENU.getKey(t))).filter(Example::ours).sorted().toList());
        print("Reload listeners", host.server.getReloadListeners().stream().map(l -> l.getClass().getName()).toList());
        for (ResourceLocation id : ids(BuiltInRegistries.CREATIVE_MODE_TAB)) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            print("Creative tab " + id + " (" + tab.getDisplayName().getString() + ")",
                    tab.getDisplayItems().stream().map(ItemStack::getItem).map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList());
        }
    }

    private static boolean ours(String id) { return id.startsWith(MOD + ":"); }

    private static List<ResourceLocation> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).toList();
    }

    private static void print(String title, List<?> lines) {
        System.out.println(title + " (" + lines.size() + "):");
        lines.forEach(line -> System.out.println("  " + line));
    }
}
