// Stand-in for Forge's BabyEntitySpawnEvent: two parents are about to have a child (cancelable: no baby is born).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class BabyEntitySpawnEvent extends net.minecraftforge.eventbus.api.Event {
    private final Player causedByPlayer;

    /** The two parents, the child to be born, and the player who fed a parent (its love cause), or null. */
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob proposedChild, Player causedByPlayer) {
        // Parents and child are dropped, unlike Forge.
        this.causedByPlayer = causedByPlayer;
    }

    public Player getCausedByPlayer() { return causedByPlayer; }
}
