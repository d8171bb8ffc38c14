// Stand-in for Minecraft's HolderSet: a tag's members or a direct list of holders.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();
    default boolean contains(Holder<T> holder) { return stream().anyMatch(holder::equals); }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) { return List.of(holders)::stream; }
}
