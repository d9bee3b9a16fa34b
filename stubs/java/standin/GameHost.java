// Stand-in host glue (no real API): loads the mods found on the classpath as FML would, starts a server and a client, and drives the world.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameHost {
    static {
        if (System.getProperty("log4j2.loggerContextFactory") == null) System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.DATA_COMPONENT_TYPE, Registries.SOUND_EVENT,
            Registries.FLUID, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU,
            Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB);
    private static final Pattern DEPENDENCY = Pattern.compile("\\[\\[dependencies\\.([a-z0-9_.-]+)]]([^\\[]*)");
    private static Set<String> loadedWithout;
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static final List<String> JEI_PLUGINS = new ArrayList<>();
    private static boolean jeiStarted;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ClientLevel clientLevel;
    public final ServerPlayer player;
    public final LocalPlayer clientPlayer;
    public final Minecraft minecraft = Minecraft.getInstance();

    public static GameHost boot() { return boot(Set.of()); }

    public static synchronized GameHost boot(Set<String> leftOut) {
        if (loadedWithout == null) loadMods(Set.copyOf(leftOut));
        else if (!loadedWithout.equals(leftOut)) throw new IllegalStateException("Mods were already loaded without " + loadedWithout + "; a JVM loads them once");
        GameHost host = new GameHost();
        if (!jeiStarted && ModList.get().isLoaded("jei")) mezz.jei.library.load.PluginLoader.load(List.copyOf(JEI_PLUGINS));
        jeiStarted = true;
        return host;
    }

    public static Map<String, ModContainer> modContainers() { return Collections.unmodifiableMap(CONTAINERS); }
    public static List<String> jeiPlugins() { return Collections.unmodifiableList(JEI_PLUGINS); }

    private static void loadMods(Set<String> leftOut) {
        List<Path> roots = ClasspathResources.roots();
        Map<String, Class<?>> mods = new TreeMap<>();
        List<String> jeiPlugins = new ArrayList<>();
        for (Path root : roots) for (Path file : ClasspathResources.files(root)) {
            if (!file.toString().endsWith(".class")) continue;
            String bytes = read(file);
            String className = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
            if (bytes.contains("Lmezz/jei/api/JeiPlugin;") && !jeiPlugins.contains(className)) jeiPlugins.add(className);
            if (!bytes.contains("Lnet/neoforged/fml/common/Mod;")) continue;
            Class<?> c = load(className, false);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || leftOut.contains(mod.value())) continue;
            Class<?> other = mods.putIfAbsent(mod.value(), c);
            if (other != null && other != c) throw new IllegalStateException("Two mods with id " + mod.value() + ": " + other + ", " + c);
        }
        List<String> order = sortByDependencies(mods.keySet());
        loadedWithout = leftOut;
        Bootstrap.bootStrap();
        ModList.setLoadedMods(order);
        Map<String, IEventBus> buses = new LinkedHashMap<>();
        for (String id : order) {
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(id);
            buses.put(id, bus);
            CONTAINERS.put(id, container);
            construct(mods.get(id), bus, container);
        }
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>(REGISTRY_ORDER);
        for (ResourceLocation id : BuiltInRegistries.REGISTRY.keySet())
            if (keys.stream().noneMatch(k -> k.location().equals(id))) keys.add(ResourceKey.createRegistryKey(id));
        for (ResourceKey<? extends Registry<?>> key : keys) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            if (registry != null) postAll(buses.values(), new RegisterEvent(key, registry));
        }
        postAll(buses.values(), new RegisterCapabilitiesEvent());
        postAll(buses.values(), new RegisterMenuScreensEvent());
        if (ModList.get().isLoaded("ae2")) appeng.standin.StandInTooltips.load();
        if (ModList.get().isLoaded("jei")) JEI_PLUGINS.addAll(jeiPlugins);
    }

    private static List<String> sortByDependencies(Set<String> ids) {
        Map<String, Set<String>> after = new TreeMap<>();
        for (String id : ids) after.put(id, new LinkedHashSet<>());
        try {
            for (URL url : Collections.list(GameHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                String toml;
                try (InputStream in = url.openStream()) { toml = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                Matcher m = DEPENDENCY.matcher(toml);
                while (m.find()) {
                    String mod = m.group(1), body = m.group(2), dep = value(body, "modId"), ordering = value(body, "ordering");
                    if (!ids.contains(mod)) continue;
                    if ("required".equals(value(body, "type")) && !ids.contains(dep) && !Set.of("minecraft", "neoforge").contains(dep))
                        throw new IllegalStateException("Mod " + mod + " requires " + dep + ", which is not loaded");
                    if (!ids.contains(dep)) continue;
                    if ("AFTER".equals(ordering)) after.get(mod).add(dep);
                    if ("BEFORE".equals(ordering)) after.get(dep).add(mod);
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        List<String> order = new ArrayList<>();
        while (order.size() < ids.size()) {
            String next = after.keySet().stream().filter(id -> !order.contains(id) && order.containsAll(after.get(id))).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Mod ordering cycle among " + after));
            order.add(next);
        }
        return order;
    }

    private static String value(String body, String key) {
        Matcher m = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static Object construct(Class<?> modClass, IEventBus bus, ModContainer container) {
        Constructor<?> ctor = modClass.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = ctor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? bus : type == ModContainer.class ? container : null;
            if (args[i] == null) throw new IllegalStateException("Unsupported mod constructor parameter " + type + " in " + modClass);
        }
        try {
            return ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    private static void postAll(Iterable<IEventBus> buses, Event event) { for (IEventBus bus : buses) bus.post(event); }

    private static Class<?> load(String name, boolean init) {
        try { return Class.forName(name, init, GameHost.class.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    private static String read(Path file) {
        try { return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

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

    public InteractionResult useBlock(Player player, BlockPos pos) { return useBlock(player, pos, Direction.UP); }

    public InteractionResult useBlock(Player player, BlockPos pos, Direction face) {
        Level level = player.level();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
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
        return state.isAir() ? List.of() : state.getDrops(loot);
    }
}
