// Stand-in for Minecraft's EnumProperty: a property over some enum constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    EnumProperty(String name, List<T> values) {
        super(name, values);
    }
}
