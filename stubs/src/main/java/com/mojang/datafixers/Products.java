// Stand-in for DataFixerUpper's Products: only P8, carrying only its types.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {
    final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            // Ignores the function, which DataFixerUpper builds the codec from.
            return new RecordCodecBuilder<>();
        }
    }
}
