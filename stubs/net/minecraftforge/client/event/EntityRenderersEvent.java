// Stand-in for Forge's EntityRenderersEvent.
package net.minecraftforge.client.event;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
}
