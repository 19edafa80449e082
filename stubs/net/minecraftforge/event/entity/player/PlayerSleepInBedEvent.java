// Stand-in for Forge's PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

public class PlayerSleepInBedEvent extends PlayerEvent {
}
