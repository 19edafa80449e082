package com.syberia.util;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Line-of-sight and "is it looking at me" helpers.
 */
public final class Sight {

    /** Cosine of 60°, a wide cone. */
    public static final double SCREEN_DOT = 0.5;

    /** Cosine of ~26°. Roughly "looking at" rather than "looking near". */
    public static final double DIRECT_DOT = 0.9;

    private Sight() {}

    /**
     * True when the line between two points is not broken by a block.
     *
     * @param viewer the entity the ray's collision context is built for
     */
    public static boolean clear(Level level, Entity viewer, Vec3 from, Vec3 to) {
        // Points closer than 0.01 blocks apart, compared as a squared distance, count as visible
        // without a ray.
        if (from.m_82557_(to) < 1.0E-4) return true;
        BlockHitResult hit = level.m_45547_(new ClipContext(
                from, to, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, viewer));
        // Any block hit along the ray, judged by its visual shape, blocks sight; fluids are
        // ignored.
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /** Could {@code viewer} see that point, ignoring where their head points. */
    public static boolean canSee(LivingEntity viewer, Vec3 point) {
        // Casts from the viewer's eyes, whatever way they face.
        return clear(viewer.m_9236_(), viewer, viewer.m_146892_(), point);
    }

    /** True if any of several body points is unblocked. Sampling the body
     *  rather than its centre means a creature crouched behind a half-wall
     *  can still be seen. */
    public static boolean canSee(LivingEntity viewer, Entity target) {
        for (Vec3 point : samples(target)) {
            if (canSee(viewer, point)) return true;
        }
        return false;
    }

    /** Is the viewer both facing the point and lined up on it. */
    public static boolean looksAt(LivingEntity viewer, Vec3 point, double minDot) {
        Vec3 eye = viewer.m_146892_();
        Vec3 toward = point.m_82546_(eye);
        // A point within 0.01 blocks of the eye counts as looked at, which also avoids normalising
        // a near-zero vector.
        if (toward.m_82556_() < 1.0E-4) return true;
        // The cheap angle test goes first, so the ray cast only runs for points inside the cone.
        if (viewer.m_20154_().m_82526_(toward.m_82541_()) < minDot) return false;
        return clear(viewer.m_9236_(), viewer, eye, point);
    }

    /**
     * Is the viewer looking at any sampled point of the target.
     */
    public static boolean watching(LivingEntity viewer, Entity target, double minDot) {
        for (Vec3 point : samples(target)) {
            if (looksAt(viewer, point, minDot)) return true;
        }
        return false;
    }

    /** Points on a target worth ray-testing: head, torso and feet. */
    public static List<Vec3> samples(Entity target) {
        // For a 1.8-tall target the samples sit at 1.71, 0.9 and 0.1 above its feet.
        double h = target.m_20206_();
        return List.of(
                new Vec3(target.m_20185_(), target.m_20186_() + h * 0.95, target.m_20189_()),
                new Vec3(target.m_20185_(), target.m_20186_() + h * 0.50, target.m_20189_()),
                new Vec3(target.m_20185_(), target.m_20186_() + 0.10, target.m_20189_()));
    }
}
