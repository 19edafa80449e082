// Stand-in for Forge's SimpleChannel: encodes to bytes, decodes, runs the handler.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
