// Replacement for DataFixerUpper's MapCodec: decodes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject object);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { // the getter would encode; decoding only here
        return new RecordCodecBuilder<>(this);
    }

    /** Runs a nested decode, putting {@code step} (".field" or "[index]") in front of the path of its error. */
    static <T> T at(String step, Supplier<T> decode) {
        try {
            return decode.get();
        } catch (IllegalArgumentException e) {
            String m = e.getMessage();
            throw new IllegalArgumentException(m.startsWith("$") ? "$" + step + m.substring(1) : "$" + step + ": " + m, e);
        }
    }
}
