// Replacement for DataFixerUpper's Codec: decodes Gson's JSON tree (decoding only).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * DataFixerUpper codecs decode through DynamicOps into a DataResult and can also encode; this stub
 * reads Gson trees directly and throws IllegalArgumentException instead.
 */
@FunctionalInterface
public interface Codec<A> {
    /** The value this JSON stands for; IllegalArgumentException("$.path.to.field: problem") when it does not fit. */
    A parse(JsonElement json);

    Codec<Integer> INT = json -> number(json).intValue();
    Codec<Long> LONG = json -> number(json).longValue();
    Codec<Float> FLOAT = json -> number(json).floatValue();
    Codec<Double> DOUBLE = json -> number(json).doubleValue();
    Codec<Boolean> BOOL = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) throw new IllegalArgumentException("Not a boolean: " + json);
        return json.getAsBoolean();
    };
    Codec<String> STRING = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + json);
        return json.getAsString();
    };

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        return json.getAsNumber();
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject object) {
                if (!object.has(name)) throw new IllegalArgumentException("$." + name + ": missing");
                return MapCodec.at("." + name, () -> parse(object.get(name)));
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject object) {
                return object.has(name) ? MapCodec.at("." + name, () -> parse(object.get(name))) : defaultValue;
            }
        };
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(MapCodec.at("[" + list.size() + "]", () -> parse(element)));
            }
            return list;
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { // encoding is not part of the stand-in
        return json -> to.apply(parse(json));
    }
}
