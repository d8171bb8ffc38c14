// Stand-in for Minecraft's Holder: a registered value and its key; tags come from the tag files.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.*;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    default boolean is(TagKey<T> tag) { return unwrapKey().map(key -> TagLoader.contains(tag, key.identifier())).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().orElse(null) == key; }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key.identifier() + "}"; }
    }
}
