// Stand-in host glue (no real API): the classpath directory roots, and a ResourceManager over their data/ folders.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ClasspathResources implements ResourceManager {
    private final List<Path> roots;

    public ClasspathResources(List<Path> roots) { this.roots = roots; }

    public static List<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(GameHost.class.getClassLoader().getResources("")))
                if ("file".equals(url.getProtocol())) roots.add(Path.of(url.toURI()).toAbsolutePath().normalize());
        } catch (IOException | URISyntaxException e) { throw new IllegalStateException(e); }
        return List.copyOf(roots);
    }

    static List<Path> files(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).sorted().toList();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        // The first root holding the file wins, where Minecraft's pack managers let the last-added
        // pack win.
        for (Path root : roots) {
            Path file = root.resolve("data").resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) return Optional.of(resource(root, file));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path root : roots) {
            List<Path> namespaces = new ArrayList<>();
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) try (Stream<Path> list = Files.list(data)) { list.filter(Files::isDirectory).forEach(namespaces::add); } catch (IOException e) { throw new UncheckedIOException(e); }
            for (Path ns : namespaces) for (Path file : files(ns.resolve(folder))) {
                ResourceLocation id = ResourceLocation.tryParse(ns.getFileName() + ":" + ns.relativize(file).toString().replace('\\', '/'));
                // A duplicate id keeps the earliest root's file, again the reverse of Minecraft's
                // pack priority.
                if (id != null && filter.test(id)) found.putIfAbsent(id, resource(root, file));
            }
        }
        return found;
    }

    private static Resource resource(Path root, Path file) { return new Resource(root.toString(), () -> Files.newInputStream(file)); }
}
