// Stand-in for Minecraft's Language (net.minecraft.locale.Language): en_us strings merged from every
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public abstract class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static volatile Language instance;

    public static Language getInstance() {
        if (instance == null) synchronized (Language.class) { if (instance == null) instance = loadDefault(); }
        return instance;
    }
    public static void inject(Language language) { instance = language; }

    public abstract String getOrDefault(String key, String fallback);
    public abstract boolean has(String key);
    public String getOrDefault(String key) { return getOrDefault(key, key); }

    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir, 3)) {
                        for (Path p : (Iterable<Path>) files::iterator)
                            if (LANG_FILE.matcher("assets/" + dir.relativize(p).toString().replace('\\', '/')).matches())
                                try (InputStream in = Files.newInputStream(p)) { read(in, map); }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator)
                        if (LANG_FILE.matcher(e.getName()).matches()) try (InputStream in = jar.getInputStream(e)) { read(in, map); }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load language files", e);
        }
        return new Language() {
            @Override public String getOrDefault(String key, String fallback) { return map.getOrDefault(key, fallback); }
            @Override public boolean has(String key) { return map.containsKey(key); }
        };
    }
    private static void read(InputStream in, Map<String, String> map) throws IOException {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
    }
}
