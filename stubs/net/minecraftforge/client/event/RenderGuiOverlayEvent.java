// Stand-in for Forge's RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
}
