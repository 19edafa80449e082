// Stand-in for Forge's Event: cancelable, with a result.
package net.minecraftforge.eventbus.api;

public class Event {
}
