// Stand-in for Forge's BabyEntitySpawnEvent.
package net.minecraftforge.event.entity.living;

public class BabyEntitySpawnEvent extends net.minecraftforge.eventbus.api.Event {
}
