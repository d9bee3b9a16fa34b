// Stand-in for Minecraft's Language (net.minecraft.locale.Language): the en_us strings merged from every
// assets/*/lang/en_us.json in the classpath directories; no member is stand-in only.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import standin.ClasspathResources;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();

    private Language() {
        try {
            for (Path root : ClasspathResources.roots()) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                List<Path> namespaces;
                try (Stream<Path> list = Files.list(assets)) { namespaces = list.toList(); }
                for (Path ns : namespaces) {
                    Path file = ns.resolve("lang/en_us.json");
                    if (Files.isRegularFile(file)) try (Reader in = Files.newBufferedReader(file)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) strings.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            // Any read failure stops all loading here, while vanilla logs a warning for a language
            // file that fails to load and goes on.
            throw new IllegalStateException("Could not load language files", e);
        }
    }

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
}
