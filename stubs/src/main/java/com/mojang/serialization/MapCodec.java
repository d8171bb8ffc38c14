// Stand-in for DataFixerUpper's MapCodec: an optional JSON field.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.function.Function;

public record MapCodec<A>(Codec<A> codec, String name, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(json -> json.has(name) ? codec.decoder().apply(json.get(name)) : defaultValue, (object, json) -> {
            A value = getter.apply(object);
            if (!Objects.equals(value, defaultValue)) json.add(name, codec.encoder().apply(value));
        });
    }
}
