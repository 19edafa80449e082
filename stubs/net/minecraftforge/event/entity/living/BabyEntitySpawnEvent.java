// Stand-in for Forge's BabyEntitySpawnEvent (cancelable: no baby is born).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;

public class BabyEntitySpawnEvent extends net.minecraftforge.eventbus.api.Event {
    private final Player causedByPlayer;

    /** causedByPlayer: the player who fed a parent (its love cause), or null. */
    public BabyEntitySpawnEvent(Player causedByPlayer) { this.causedByPlayer = causedByPlayer; }

    public Player getCausedByPlayer() { return causedByPlayer; }
}
