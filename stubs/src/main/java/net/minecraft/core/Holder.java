// Stand-in for Holder.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    /**
     * Reads tags from TagLoader; Minecraft binds them to each holder.
     */
    default boolean is(TagKey<T> tag) { return unwrapKey().map(key -> TagLoader.contains(tag, key.identifier())).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().orElse(null) == key; }
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        public T value() { return value; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public String toString() { return "Reference{" + key.identifier() + "}"; }
    }
}
