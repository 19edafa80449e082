// Stand-in for Minecraft's SynchedEntityData: per-entity values by accessor.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
