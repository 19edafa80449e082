// Stand-in for Minecraft's GoalSelector: runs goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); } // addGoal

    public void m_25363_(Goal goal) { // removeGoal
        goals.removeIf(w -> {
            if (w.m_26015_() != goal) return false;
            w.m_8041_();
            locks.values().removeIf(l -> l == w);
            return true;
        });
    }

    public Set<WrappedGoal> m_148105_() { return goals; } // getAvailableGoals

    /**
     * One tick: running goals that can't continue stop; idle goals whose flags are free (or held by a
     * worse-priority, interruptable goal) start if they can be used; then every running goal ticks.
     */
    public void m_25373_() { // tick
        for (WrappedGoal w : goals) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        locks.values().removeIf(w -> !w.m_7620_());
        for (WrappedGoal w : goals.toArray(new WrappedGoal[0])) {
            if (w.m_7620_() || !flagsAvailable(w) || !w.m_8036_()) continue;
            for (Goal.Flag flag : w.m_7684_()) {
                WrappedGoal holder = locks.get(flag);
                if (holder != null) holder.m_8041_();
                locks.put(flag, w);
            }
            w.m_8056_();
        }
        locks.values().removeIf(w -> !w.m_7620_());
        // Every running goal ticks every tick here. Minecraft ticks goals that don't require
        // every-tick updates only every other tick.
        for (WrappedGoal w : goals.toArray(new WrappedGoal[0])) {
            if (w.m_7620_()) w.m_8037_();
        }
    }

    private boolean flagsAvailable(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.m_7684_()) {
            WrappedGoal holder = locks.get(flag);
            if (holder != null && holder.m_7620_() && !holder.m_26002_(candidate)) return false;
        }
        return true;
    }
}
