// Stand-in for HolderSet.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();
    default boolean contains(Holder<T> holder) { return stream().anyMatch(holder::equals); }
    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) { return List.of(holders)::stream; }
}
