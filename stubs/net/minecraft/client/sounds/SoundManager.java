// Stand-in for Minecraft's SoundManager: records what plays.
package net.minecraft.client.sounds;

public class SoundManager {
}
