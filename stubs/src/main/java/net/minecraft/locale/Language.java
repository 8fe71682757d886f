// Stand-in for Minecraft 1.21.1's Language.
package net.minecraft.locale;

import com.google.gson.Gson;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                for (Resource resource : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                    // Values are kept as written, without the real loader's rewrite of %d and %f
                    // placeholders to %s.
                    instance.translations.putAll(new Gson().<Map<String, String>>fromJson(resource.getContentAsString(), Map.class));
                }
            } catch (IOException exception) {
                // A read failure aborts the lookup, where the real default loader logs it and goes
                // on.
                throw new IllegalStateException(exception);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }
    public boolean has(String key) { return translations.containsKey(key); }
}
