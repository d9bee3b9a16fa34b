// Stand-in host glue (no real API): boots the mod through GameHost, prints what it registered and its creative tab,
// then builds an apiary, runs it and prints the output block and what the upgrade and input screens draw.
package standin;

import java.util.List;
import java.util.Set;
import com.velbeno.apiary.registry.ModBlocks;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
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

    public static void main(String[] args) {
        GameHost host = GameHost.boot(Set.of(args));
        System.out.println("Mods loaded: " + ModList.get().getModIds());
        print("Blocks", ids(BuiltInRegistries.BLOCK));
        print("Items", ids(BuiltInRegistries.ITEM));
        print("Block entity types", ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        print("Menu types", ids(BuiltInRegistries.MENU));
        print("Creative tabs", ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        ModContainer container = GameHost.modContainers().get(MOD);
        container.getConfigs().forEach((type, spec) -> print("Config " + type, ((ModConfigSpec) spec).getValues().stream().map(Object::toString).toList()));
        for (BlockCapability<?, ?> cap : BlockCapability.getAll())
            print("Capability " + cap.name(), cap.blockEntityTypes().stream().map(t -> String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t))).filter(Example::ours).toList());
        print("Menu screens", MenuScreens.registeredTypes().stream().map(t -> String.valueOf(BuiltInRegistries.MENU.getKey(t))).filter(Example::ours).sorted().toList());
        print("Reload listeners", host.server.getReloadListeners().stream().map(l -> l.getClass().getName()).toList());
        for (ResourceLocation id : ids(BuiltInRegistries.CREATIVE_MODE_TAB)) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            // The tab is filled through a no-argument ItemDisplayParameters, unlike the game's
            // class, whose constructor takes the enabled feature flags, an operator-tab switch and
            // a registry lookup.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            print("Creative tab " + id + " (" + tab.getDisplayName().getString() + ")",
                    tab.getDisplayItems().stream().map(ItemStack::getItem).map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList());
        }
        runApiary(host);
    }

    private static void runApiary(GameHost host) {
        BlockPos upgrade = new BlockPos(2, 0, 2), input = upgrade.north(), flower = upgrade.east(), output = upgrade.south();
        host.placeBlock(host.player, new ItemStack(ModBlocks.UPGRADE_BLOCK_ITEM.get()), upgrade);
        host.placeBlock(host.player, new ItemStack(ModBlocks.INPUT_BLOCK_ITEM.get()), input);
        host.placeBlock(host.player, new ItemStack(ModBlocks.FLOWER_BLOCK_ITEM.get()), flower);
        host.placeBlock(host.player, new ItemStack(ModBlocks.OUTPUT_BLOCK_ITEM.get()), output);
        IItemHandler cages = host.level.getCapability(Capabilities.ItemHandler.BLOCK, input, null);
        cages.insertItem(0, cage("minecraft:bee", null), false);
        cages.insertItem(0, cage("productivebees:configurable_bee", "productivebees:iron"), false);
        IItemHandler flowers = host.level.getCapability(Capabilities.ItemHandler.BLOCK, flower, null);
        flowers.insertItem(0, new ItemStack(Items.POPPY), false);
        flowers.insertItem(1, new ItemStack(Items.STONE), false);
        host.level.getCapability(Capabilities.ItemHandler.BLOCK, upgrade, null)
                .insertItem(0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("productivelib:upgrade_time")), 4), false);
        host.tick(1000);
        IItemHandler produce = host.level.getCapability(Capabilities.ItemHandler.BLOCK, output, null);
        List<String> held = new java.util.ArrayList<>();
        for (int i = 0; i < produce.getSlots(); i++)
            if (!produce.getStackInSlot(i).isEmpty()) held.add(produce.getStackInSlot(i).getCount() + " x " + BuiltInRegistries.ITEM.getKey(produce.getStackInSlot(i).getItem()));
        print("Output block after 1000 ticks", held);
        printScreen(host, upgrade, "Upgrade screen");
        printScreen(host, input, "Input screen");
    }

    private static ItemStack cage(String entity, String type) {
        CompoundTag tag = new CompoundTag();
        tag.putString("entity", entity);
        tag.putString("name", type != null ? "Iron Bee" : "Bee");
        if (type != null) tag.putString("type", type);
        ItemStack cage = new ItemStack(cy.jdkdigital.productivebees.init.ModItems.BEE_CAGE.get());
        cage.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return cage;
    }

    private static void printScreen(GameHost host, BlockPos pos, String title) {
        host.useBlock(host.player, pos);
        host.tick(1);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) host.minecraft.screen;
        Slot first = screen.getMenu().slots.get(0);
        // GuiGraphics is built here with no arguments and hands back the drawn texts and tooltips
        // through texts() and tooltips(), unlike the game's class, which needs the client and a
        // buffer source and records nothing.
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, screen.getGuiLeft() + first.x + 8, screen.getGuiTop() + first.y + 8, 0f);
        print(title, graphics.texts());
        graphics.tooltips().forEach(lines -> print(title + ", tooltip of the first slot", lines));
        host.player.closeContainer();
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
