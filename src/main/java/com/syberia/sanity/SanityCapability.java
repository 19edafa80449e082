/*
 * Keeps a per-player sanity value as a float from 0 to 100, starting at 100, and provides the
 * Forge capability provider that exposes it and saves it to NBT under the key "Sanity". Writes go
 * through setSanity, so drains, restores and loaded values are all clamped.
 */
package com.syberia.sanity;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SanityCapability {

    public interface SanityInterface {
        float getSanity();
        void setSanity(float value);
        void drain(float amount);
        void restore(float amount);
        void copyFrom(SanityInterface other);
    }

    public static class DefaultSanity implements SanityInterface {
        private float sanity = 100f;

        @Override public float getSanity() { return sanity; }
        /**
         * Clamps to 0–100. For example, at 5, drain(8) asks for -3 and stores 0; at 95,
         * restore(20) stores 100.
         */
        @Override public void setSanity(float v) { sanity = Math.max(0, Math.min(100, v)); }
        @Override public void drain(float a) { setSanity(sanity - a); }
        @Override public void restore(float a) { setSanity(sanity + a); }
        /**
         * Skips setSanity, so the copied value is not clamped again.
         */
        @Override public void copyFrom(SanityInterface other) { sanity = other.getSanity(); }
    }

    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final DefaultSanity backend = new DefaultSanity();
        /**
         * A single LazyOptional wraps the one backend, so every lookup sees the same instance that
         * gets serialized.
         */
        private final LazyOptional<DefaultSanity> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Any other capability gets an empty optional. The side argument is ignored.
            if (cap == SANITY) return optional.cast();
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128350_("Sanity", backend.getSanity());
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // Goes through setSanity, so an out-of-range stored value is clamped on load.
            backend.setSanity(tag.m_128457_("Sanity"));
        }
    }

    // ── Capability instance (no registration needed) ──

    public static final Capability<SanityInterface> SANITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static void register() {
        // No-op: the capability is acquired via CapabilityManager.get()
    }
}
