// Stand-in for Minecraft's WrappedGoal: a goal with its priority and running state.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** A running goal gives way to one of better (lower) priority if it can be interrupted. */
    public boolean m_26002_(WrappedGoal other) { return m_6767_() && other.priority < priority; } // canBeReplacedBy

    @Override public boolean m_8036_() { return goal.m_8036_(); }
    @Override public boolean m_8045_() { return goal.m_8045_(); }
    @Override public boolean m_6767_() { return goal.m_6767_(); }
    @Override public boolean m_183429_() { return goal.m_183429_(); }
    @Override public void m_8037_() { goal.m_8037_(); }
    @Override public EnumSet<Flag> m_7684_() { return goal.m_7684_(); }

    @Override
    public void m_8056_() {
        if (running) return;
        running = true;
        goal.m_8056_();
    }

    @Override
    public void m_8041_() {
        if (!running) return;
        running = false;
        goal.m_8041_();
    }

    public boolean m_7620_() { return running; } // isRunning
    public int m_26012_() { return priority; } // getPriority
    public Goal m_26015_() { return goal; } // getGoal
}
