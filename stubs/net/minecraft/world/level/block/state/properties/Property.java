// Stand-in for Minecraft's Property: a named block-state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; } // stand-in

    public List<T> getPossibleValues() { return values; } // stand-in

    public String getName(T value) { // stand-in: the value as written in a state string
        return value instanceof Enum<?> e ? e.name().toLowerCase() : String.valueOf(value);
    }

    @Override
    public String toString() { return name + values; }
}
