// Stand-in for Minecraft's LookControl: sets a mob's rotation.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Turns head, body and yaw together for one tick per setLookAt, where Minecraft's LookControl
 * turns only head and pitch, for two ticks.
 */
public class LookControl {
    protected final Mob f_24937_; // mob
    private float yMaxRotSpeed, xMaxRotAngle;
    private double wantedX, wantedY, wantedZ;
    private boolean lookAtPending;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); } // setLookAt

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) { // setLookAt
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) { // setLookAt
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtPending = true;
    }

    /** Turns the mob's head, body and pitch toward the wanted point, by at most the given speeds. */
    public void m_8128_() { // tick
        if (!lookAtPending) return;
        lookAtPending = false;
        double dx = wantedX - f_24937_.m_20185_();
        double dy = wantedY - f_24937_.m_20188_();
        double dz = wantedZ - f_24937_.m_20189_();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        float newYaw = rotateTowards(f_24937_.f_20885_, yaw, yMaxRotSpeed);
        f_24937_.f_20885_ = newYaw;
        f_24937_.m_146922_(newYaw);
        f_24937_.m_5618_(newYaw);
        f_24937_.m_146926_(rotateTowards(f_24937_.m_146909_(), pitch, xMaxRotAngle));
    }

    public boolean m_186069_() { return lookAtPending; } // isLookingAtTarget

    private static float rotateTowards(float from, float to, float maxDelta) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }
}
