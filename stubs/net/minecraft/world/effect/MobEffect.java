// Stand-in for Minecraft's MobEffect: a kind of status effect.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) { this.descriptionId = descriptionId; }

    public String m_19481_() { return descriptionId; } // getDescriptionId

    @Override
    public String toString() { return descriptionId; }
}
