// Stand-in for NeoForge 21.1's ModList.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> modIds;

    private ModList(Set<String> modIds) { this.modIds = modIds; }

    /** Stand-in only: set once by the loader. */
    public static void of(Set<String> modIds) { instance = new ModList(Set.copyOf(modIds)); }
    public static ModList get() { return instance; }
    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
