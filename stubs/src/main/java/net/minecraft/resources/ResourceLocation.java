// Stand-in for Minecraft 1.21.1's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation location = new ResourceLocation(namespace, path);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Invalid id: " + location);
        return location;
    }
    public static ResourceLocation withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }
    /**
     * Rejects ":stone" and empty paths, while Minecraft reads the former as minecraft:stone and
     * allows the latter.
     */
    public static ResourceLocation parse(String id) { int colon = id.indexOf(':'); return colon < 0 ? withDefaultNamespace(id) : fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1)); }
    public static ResourceLocation tryParse(String id) {
        try { return parse(id); } catch (IllegalArgumentException exception) { return null; }
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
