// Stand-in for Forge's BabyEntitySpawnEvent (cancelable: no baby is born).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class BabyEntitySpawnEvent extends net.minecraftforge.eventbus.api.Event {
    private final Mob parentA;
    private final Mob parentB;
    private final AgeableMob child;
    private final Player causedByPlayer;

    /** causedByPlayer: the player who fed a parent (its love cause), or null. */
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child, Player causedByPlayer) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        this.causedByPlayer = causedByPlayer;
    }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    public AgeableMob getChild() { return child; }
    public Player getCausedByPlayer() { return causedByPlayer; }
}
