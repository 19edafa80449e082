// Stand-in for Forge's event bus: reflection-found listeners by event type and priority.
package net.minecraftforge.eventbus;

public class EventBus implements net.minecraftforge.eventbus.api.IEventBus {
}
