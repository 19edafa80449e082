/*
 * Registers the codecs of the three custom chunk generators under "syberia", giving them the ids
 * syberia:memory, syberia:hollow and syberia:dream.
 */
package com.syberia.registry;

import com.syberia.world.dim.dream.DreamChunkGenerator;
import com.syberia.world.dim.hollow.HollowChunkGenerator;
import com.syberia.world.dim.memory.MemoryChunkGenerator;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModChunkGenerators {
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "syberia");

    /**
     * The supplier returns the generator class's existing static CODEC, so the registered codec is
     * that same object, not a copy.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> MEMORY =
            CHUNK_GENERATORS.register("memory", () -> MemoryChunkGenerator.CODEC);

    public static final RegistryObject<Codec<? extends ChunkGenerator>> HOLLOW =
            CHUNK_GENERATORS.register("hollow", () -> HollowChunkGenerator.CODEC);

    public static final RegistryObject<Codec<? extends ChunkGenerator>> DREAM =
            CHUNK_GENERATORS.register("dream", () -> DreamChunkGenerator.CODEC);
}
