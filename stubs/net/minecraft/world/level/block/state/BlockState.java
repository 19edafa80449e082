// Stand-in for Minecraft's BlockState: a block with property values; one shared instance per combination.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * States here keep a plain property map and each setValue goes through the owning block's cache;
 * Minecraft precomputes a neighbour table for each state instead.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { // stand-in: built only by Block's state cache
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block m_60734_() { return block; } // getBlock

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        if (Objects.equals(values.get(property), value)) return this;
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.stateOf(next);
    }

    public boolean m_60795_() { return block.properties.isAir; } // isAir

    public boolean m_60713_(Block other) { return block == other; } // is(Block)

    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(block)); } // is(TagKey)

    public float m_60800_(BlockGetter level, BlockPos pos) { return block.properties.destroyTime; } // getDestroySpeed

    /**
     * Sturdiness here ignores the level, the position and the support type; Minecraft's
     * isFaceSturdy tests the block's shape against the face's full square.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.faceSturdy(this, face); } // isFaceSturdy

    public boolean m_60804_(BlockGetter level, BlockPos pos) { // isSolidRender: an opaque full cube
        return block.properties.canOcclude && block.fullShape(this);
    }

    public boolean m_280296_() { return block.solid(this); } // isSolid

    public boolean m_60796_(BlockGetter level, BlockPos pos) { // isRedstoneConductor
        var p = block.properties.isRedstoneConductor;
        return p != null ? p.m_61035_(this, level, pos) : block.fullShape(this);
    }

    public boolean m_60828_(BlockGetter level, BlockPos pos) { // isSuffocating
        var p = block.properties.isSuffocating;
        return p != null ? p.m_61035_(this, level, pos) : block.fullShape(this);
    }

    public FluidState m_60819_() { return block.fluid(this); } // getFluidState

    public int m_60791_() { return block.properties.lightEmission.applyAsInt(this); } // getLightEmission

    @Override
    public String toString() {
        if (values.isEmpty()) return block.toString();
        StringBuilder sb = new StringBuilder(block.toString()).append('[');
        values.forEach((p, v) -> sb.append(p.getName()).append('=').append(name(p, v)).append(','));
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
}
