// Stand-in for the host (Minecraft 1.20.1 with Forge 47): DataFixerUpper: a group of record fields, applied to a constructor.
package com.mojang.datafixers;

import com.google.gson.JsonElement;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface Products {
    final class P1<F, T1> {
        private final Function<JsonElement, T1> t1;

        /** The field's reader; the real group holds the field's codec. */
        public P1(Function<JsonElement, T1> t1) {
            this.t1 = t1;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> function) {
            return (App<F, R>) new RecordCodecBuilder<>(json -> function.apply(t1.apply(json)));
        }
    }
}
