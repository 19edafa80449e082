// Stand-in for Minecraft's Camera: follows the local player's view.
package net.minecraft.client;

public class Camera {
    private float yRot;

    public void follow(net.minecraft.world.entity.Entity e) { yRot = e.m_146908_(); }

    public float m_90590_() { return yRot; } // getYRot
}
