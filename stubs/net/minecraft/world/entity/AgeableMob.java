// Stand-in for Minecraft's AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int m_146764_() { return age; } // getAge
    public void m_146762_(int age) { this.age = age; } // setAge
    public boolean m_6162_() { return age < 0; } // isBaby

    @Override
    protected void m_8107_() { // aiStep
        super.m_8107_();
        // Ages even removed mobs here; Minecraft ages only living ones.
        if (age < 0) age++; else if (age > 0) age--;
    }
}
