// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = () -> Integer.class; // INT
    public static final EntityDataSerializer<Boolean> f_135035_ = () -> Boolean.class; // BOOLEAN
}
