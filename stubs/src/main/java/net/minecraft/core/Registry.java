// Stand-in for Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class Registry<T> {
    static final Map<Identifier, Registry<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; ALL.put(key.identifier(), this); }
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registerForHolder(registry, id, value); return value; }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        if (registry.byId.putIfAbsent(id, holder) != null) throw new IllegalStateException("Duplicate " + id);
        return holder;
    }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key.identifier()).orElseThrow(() -> new IllegalStateException("Missing " + key.identifier())); }
    public Stream<Holder.Reference<T>> listElements() { return byId.values().stream(); }
    /**
     * A tag no element carries gives an empty set here, whereas Minecraft's getOrThrow throws for
     * an unknown tag.
     */
    public HolderSet<T> getOrThrow(TagKey<T> tag) { List<Holder<T>> m = listElements().filter(h -> h.is(tag)).<Holder<T>>map(h -> h).toList(); return m::stream; }
}
