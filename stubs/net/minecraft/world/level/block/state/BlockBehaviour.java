// Stand-in for Minecraft's BlockBehaviour: a block's settings and the shape facts its states answer.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Shape answers here come from flags instead of Minecraft's collision and occlusion shapes, so a
 * block counts as a full cube unless it lacks collision or is marked partial or small.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    // Shape facts, overridden by the blocks whose shape is not a full cube.
    protected boolean fullShape(BlockState state) { return properties.hasCollision && !properties.partial; } // stand-in

    protected boolean faceSturdy(BlockState state, Direction face) { return fullShape(state); } // stand-in

    protected boolean solid(BlockState state) { return properties.hasCollision && !properties.small; } // stand-in: legacy "solid"

    protected FluidState fluid(BlockState state) { return FluidState.EMPTY; } // stand-in

    @FunctionalInterface
    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos); // test
    }

    public static class Properties {
        MapColor mapColor;
        SoundType soundType = SoundType.f_56742_;
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;
        boolean isAir;
        boolean partial; // stand-in: collision shape is not a full cube
        boolean small; // stand-in: shape too small to count as solid
        PushReaction pushReaction = PushReaction.NORMAL;
        StatePredicate isRedstoneConductor;
        StatePredicate isSuffocating;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); } // of

        public Properties m_284180_(MapColor color) { mapColor = color; return this; } // mapColor

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; } // sound

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); } // strength

        public Properties m_60913_(float destroyTime, float resistance) { // strength(destroy, explosion)
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0, resistance);
            return this;
        }

        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; } // pushReaction

        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops

        public Properties m_222994_() { noLootTable = true; return this; } // noLootTable

        public Properties m_60955_() { canOcclude = false; return this; } // noOcclusion

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; } // noCollission

        public Properties m_60971_(StatePredicate p) { isRedstoneConductor = p; return this; } // isRedstoneConductor

        public Properties m_60960_(StatePredicate p) { isSuffocating = p; return this; } // isSuffocating

        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; } // lightLevel

        /**
         * Here air() also removes collision and occlusion; Minecraft's air() only marks the block
         * as air.
         */
        public Properties air() { isAir = true; return m_60910_(); } // stand-in

        public Properties partial() { partial = true; return this; } // stand-in

        public Properties small() { partial = true; small = true; return this; } // stand-in
    }
}
