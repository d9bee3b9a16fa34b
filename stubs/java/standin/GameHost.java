// Stand-in host glue (no real API): loads the mods found on the classpath as FML would, starts a server and a client, and drives the world.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameHost {
    static {
        if (System.getProperty("log4j2.loggerContextFactory") == null) System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.DATA_COMPONENT_TYPE,
            Registries.FLUID, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
            Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB);
    private static boolean loaded;
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ClientLevel clientLevel;
    public final ServerPlayer player;
    public final LocalPlayer clientPlayer;
    public final Minecraft minecraft = Minecraft.getInstance();

    public static GameHost boot() { return boot(Set.of()); }

    // A JVM loads the mods once, so a JVM boots with one set of mods left out.
    public static synchronized GameHost boot(Set<String> leftOut) {
        if (!loaded) loadMods(leftOut);
        return new GameHost();
    }

    public static Map<String, ModContainer> modContainers() { return Collections.unmodifiableMap(CONTAINERS); }

    private static void loadMods(Set<String> leftOut) {
        Map<String, Class<?>> mods = new TreeMap<>();
        List<String> jeiPlugins = new ArrayList<>();
        for (Path root : ClasspathResources.roots()) for (Path file : ClasspathResources.files(root)) {
            if (!file.toString().endsWith(".class")) continue;
            String bytes;
            try { bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1); } catch (IOException e) { throw new UncheckedIOException(e); }
            String className = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
            if (bytes.contains("Lmezz/jei/api/JeiPlugin;") && !jeiPlugins.contains(className)) jeiPlugins.add(className);
            // Mods are found by scanning each class file's bytes for the Mod annotation
            // descriptor, unlike FML, which discovers mods from their metadata files.
            if (!bytes.contains("Lnet/neoforged/fml/common/Mod;")) continue;
            Class<?> c;
            try { c = Class.forName(className, false, GameHost.class.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && !leftOut.contains(mod.value())) mods.put(mod.value(), c);
        }
        // Mods load in id order (the mods' dependency ordering is not read here).
        loaded = true;
        Bootstrap.bootStrap();
        ModList.setLoadedMods(mods.keySet());
        FMLEnvironment.dist = Dist.CLIENT; // the host starts a client beside its server
        List<IEventBus> buses = new ArrayList<>();
        mods.forEach((id, modClass) -> {
            IEventBus bus = BusBuilder.builder().build();
            // ModContainer is built straight from the mod id here, unlike NeoForge, where
            // ModContainer is abstract.
            ModContainer container = new ModContainer(id);
            buses.add(bus);
            CONTAINERS.put(id, container);
            try { modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        });
        // A RegisterEvent is posted only for the ten registries in REGISTRY_ORDER, unlike
        // NeoForge, which posts one for each registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) postAll(buses, new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        postAll(buses, new RegisterCapabilitiesEvent());
        postAll(buses, new RegisterMenuScreensEvent());
        if (ModList.get().isLoaded("ae2")) appeng.standin.StandInTooltips.load();
        if (ModList.get().isLoaded("jei")) mezz.jei.library.load.PluginLoader.load(jeiPlugins);
    }

    private static void postAll(Iterable<IEventBus> buses, Event event) { for (IEventBus bus : buses) bus.post(event); }

    private GameHost() {
        server = new MinecraftServer(new ClasspathResources(ClasspathResources.roots()));
        level = server.overworld();
        clientLevel = new ClientLevel(server.getRecipeManager(), server.registryAccess());
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player = new ServerPlayer(server, level, profile);
        clientPlayer = new LocalPlayer(clientLevel, profile);
        level.players().add(player);
        clientLevel.players().add(clientPlayer);
        player.client = clientPlayer;
        clientPlayer.server = player;
        minecraft.setScreen(null);
        minecraft.level = clientLevel;
        minecraft.player = clientPlayer;
        minecraft.gameMode.serverSide = (containerId, slotId, button, type) -> {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu == null || menu.containerId != containerId || !menu.stillValid(player)) return;
            menu.clicked(slotId, button, type, player);
            menu.broadcastChanges();
        };
        reload();
    }

    public void reload() { server.reloadResources(); }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            for (Player p : List.copyOf(level.players())) if (p instanceof ServerPlayer sp) sp.doTick();
            clientLevel.tick();
        }
    }

    public InteractionResult useBlock(Player player, BlockPos pos) {
        Level level = player.level();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            boolean suppressBlock = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
            if (!suppressBlock) {
                BlockState state = level.getBlockState(pos);
                ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
                if (result.consumesAction()) return result.result();
                if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                    InteractionResult plain = state.useWithoutItem(level, player, hit);
                    if (plain.consumesAction()) return plain;
                }
            }
            // Unlike the game's server-side handling, an item on cooldown still gets its useOn
            // call here.
            if (!stack.isEmpty()) {
                int count = stack.getCount();
                InteractionResult result = stack.getItem().useOn(new UseOnContext(player, hand, hit));
                if (player.isCreative()) stack.setCount(count);
                if (result.consumesAction()) return result;
            }
        }
        return InteractionResult.PASS;
    }

    public InteractionResult placeBlock(Player player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    public List<ItemStack> breakBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        level.removeBlock(pos, false);
        LootParams.Builder loot = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, ItemStack.EMPTY).withOptionalParameter(LootContextParams.BLOCK_ENTITY, be);
        // The drops are returned to the caller instead of being spawned in the world, and the loot
        // context has no breaking entity and an empty tool.
        return state.isAir() ? List.of() : state.getDrops(loot);
    }
}
