// Replacement for DataFixerUpper's RecordCodecBuilder: builds record codecs from field codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record of type O (or, after apply, the whole record), read from a JSON object. */
public class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(MapCodec<F> field) {
        this(field::decode);
    }

    private RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return record.decoder.apply(json.getAsJsonObject());
        };
    }

    /**
     * Only groups of one or two fields exist here, while DataFixerUpper's Instance groups up to
     * sixteen.
     */
    public static class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) { return new P1<>(t1); }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(t1, t2); }
    }

    /** The fields grouped so far (DataFixerUpper's Products.P1). */
    public static class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> t2) { return new P2<>(t1, t2); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> constructor) {
            return new RecordCodecBuilder<>(json -> constructor.apply(t1.decoder.apply(json)));
        }
    }

    /** (DataFixerUpper's Products.P2.) */
    public static class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;

        P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new RecordCodecBuilder<>(json -> constructor.apply(t1.decoder.apply(json), t2.decoder.apply(json)));
        }
    }
}
