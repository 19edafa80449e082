// Stand-in for Forge's ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent extends net.minecraftforge.eventbus.api.Event {
}
