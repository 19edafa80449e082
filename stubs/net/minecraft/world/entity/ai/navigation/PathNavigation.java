// Stand-in for Minecraft's PathNavigation: moves a mob straight toward its target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) { // moveTo
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always gives true, while Minecraft's moveTo gives false when no path is found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) { // moveTo
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    public boolean m_26571_() { return target == null; } // isDone
    public void m_26573_() { target = null; } // stop

    /** Each tick the mob heads straight for the target at its movement speed times the modifier, facing that way. */
    public void m_7638_() { // tick
        if (target == null) return;
        Vec3 to = target.m_82546_(f_26494_.m_20182_());
        double distance = Math.sqrt(to.m_82556_());
        double step = f_26494_.m_21133_(Attributes.f_22279_) * speedModifier;
        if (distance < 0.5 || step <= 0) {
            target = null;
            return;
        }
        Vec3 move = to.m_82490_(Math.min(step, distance) / distance);
        f_26494_.m_20334_(move.f_82479_, move.f_82480_, move.f_82481_);
        if (move.f_82479_ != 0 || move.f_82481_ != 0) {
            float yaw = (float) (Math.toDegrees(Math.atan2(move.f_82481_, move.f_82479_)) - 90.0);
            f_26494_.m_146922_(yaw);
            f_26494_.m_5618_(yaw);
        }
    }
}
