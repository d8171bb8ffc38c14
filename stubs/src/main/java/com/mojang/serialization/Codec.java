// Stand-in for DataFixerUpper's Codec, via JSON.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.function.Function;

public record Codec<A>(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
    public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(this, name, defaultValue); }
}
