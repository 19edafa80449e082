// Stand-in for Forge's RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
}
