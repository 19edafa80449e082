// Stand-in for Minecraft's Model: holds its parts; draws nothing.
package net.minecraft.client.model;

public abstract class Model {
}
