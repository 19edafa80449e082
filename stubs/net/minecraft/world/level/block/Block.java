// Stand-in for Minecraft's Block: a block type with its properties and its cached states.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new ConcurrentHashMap<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Stand-in: adds a state property with its default value; subclasses call it from their constructor. */
    protected <T extends Comparable<T>> void define(Property<T> property, T defaultValue) {
        if (defaultState != null) throw new IllegalStateException("States of " + this + " already built");
        defaults.put(property, defaultValue);
    }

    public BlockState m_49966_() { // defaultBlockState
        // Built lazily on first call, unlike Minecraft, which builds every state when the block is
        // constructed.
        if (defaultState == null) defaultState = stateOf(defaults);
        return defaultState;
    }

    public BlockState stateOf(Map<Property<?>, Comparable<?>> values) { // stand-in: the one shared state for these values
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, values));
    }

    public Item m_5456_() { return Item.m_41439_(this); } // asItem

    public String m_7705_() { // getDescriptionId
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
