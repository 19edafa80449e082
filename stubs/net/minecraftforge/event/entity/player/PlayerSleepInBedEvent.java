// Stand-in for Forge's PlayerSleepInBedEvent: a listener may set a sleeping problem, which refuses the sleep.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private final BlockPos pos;
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    public Player.BedSleepingProblem getResultStatus() { return result; }

    public void setResult(Player.BedSleepingProblem problem) { result = problem; }
}
