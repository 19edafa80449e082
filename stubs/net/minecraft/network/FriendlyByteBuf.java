// Stand-in for Minecraft's FriendlyByteBuf: real bytes, varints, booleans, strings.
package net.minecraft.network;

public class FriendlyByteBuf {
}
