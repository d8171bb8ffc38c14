// Stand-in for Identifier: "ns:path".
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    /**
     * No characters are checked here; Minecraft throws on an invalid id.
     */
    public static Identifier parse(String id) { int c = id.indexOf(':'); return c < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, c), id.substring(c + 1)); }
    public String toString() { return getNamespace + ":" + getPath; }
}
