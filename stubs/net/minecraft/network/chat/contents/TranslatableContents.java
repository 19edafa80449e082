// Stand-in for Minecraft's TranslatableContents: a translation key, shown in English through the assets/*/lang/en_us.json files on the classpath (the key when none names it).
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class TranslatableContents implements net.minecraft.network.chat.ComponentContents {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> english;
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() { return key; } // getKey

    /**
     * Always English, whatever language a player picked; Minecraft's client translates with the
     * selected language.
     */
    @Override
    public String text() { return english().getOrDefault(key, key); }

    /** Every assets/<ns>/lang/en_us.json on the classpath (directories and jars), read once. */
    private static synchronized Map<String, String> english() {
        if (english != null) return english;
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = TranslatableContents.class.getClassLoader();
        try {
            Set<String> files = new TreeSet<>();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) root.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        jar.stream().forEach(e -> files.add(e.getName()));
                    }
                } else {
                    Path dir = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(dir, 3)) {
                        walk.forEach(p -> files.add("assets/" + dir.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
            for (String f : files) {
                if (!LANG_FILE.matcher(f).matches()) continue;
                for (URL url : Collections.list(loader.getResources(f)))
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                            map.put(e.getKey(), e.getValue().getAsString());
                    }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return english = map;
    }
}
