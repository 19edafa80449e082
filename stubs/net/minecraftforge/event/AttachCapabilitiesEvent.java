// Stand-in for Forge's AttachCapabilitiesEvent.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.Event {
}
