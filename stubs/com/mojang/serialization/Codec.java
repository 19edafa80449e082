// Replacement for DataFixerUpper's Codec: decodes Gson's JSON tree.
package com.mojang.serialization;

public interface Codec<A> {
}
