// Stand-in for the host (Minecraft 1.20.1 with Forge 47): DataFixerUpper: builds a codec of a record from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonElement, F> reader;

    /** The fields' reader; the real builder holds a getter and a map decoder. */
    public RecordCodecBuilder(Function<JsonElement, F> reader) {
        this.reader = reader;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return json -> built.reader.apply(json);
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance<O>> {
    }
}
