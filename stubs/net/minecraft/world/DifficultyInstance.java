// Stand-in for Minecraft's DifficultyInstance: the local difficulty handed to finalizeSpawn (the stand-in plays on normal).
package net.minecraft.world;

public class DifficultyInstance {
}
