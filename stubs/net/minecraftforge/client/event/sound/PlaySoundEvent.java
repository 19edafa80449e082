// Stand-in for Forge's PlaySoundEvent.
package net.minecraftforge.client.event.sound;

public class PlaySoundEvent extends net.minecraftforge.eventbus.api.Event {
}
