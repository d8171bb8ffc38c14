// Stand-in for DataFixerUpper's Products: only P8.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public interface Products {
    record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5,
            RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return new RecordCodecBuilder<>(j -> function.apply(t1.decoder().apply(j), t2.decoder().apply(j), t3.decoder().apply(j),
                    t4.decoder().apply(j), t5.decoder().apply(j), t6.decoder().apply(j), t7.decoder().apply(j), t8.decoder().apply(j)),
                    (value, j) -> List.of(t1, t2, t3, t4, t5, t6, t7, t8).forEach(t -> t.encoder().accept(value, j)));
        }
    }
}
