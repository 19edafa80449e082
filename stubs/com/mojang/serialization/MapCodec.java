// Replacement for DataFixerUpper's MapCodec: decodes fields of a JSON object.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
