// Replacement for DataFixerUpper's RecordCodecBuilder: builds record codecs from field codecs.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder<O, F> {
}
