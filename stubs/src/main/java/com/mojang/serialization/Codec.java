// Stand-in for DataFixerUpper's Codec: items are never saved here, so a codec only carries its type.
package com.mojang.serialization;

public final class Codec<A> {
    public static final Codec<Integer> INT = new Codec<>();
    public static final Codec<String> STRING = new Codec<>();

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(); }
}
