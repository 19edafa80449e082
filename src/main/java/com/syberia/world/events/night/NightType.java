package com.syberia.world.events.night;

import net.minecraft.server.level.ServerPlayer;

/**
 * One night type. A type owns its start, its ambient beats, and its end.
 *
 * <p>Keep a type cheap: it runs every second per player.
 */
public interface NightType {

    /** Persistent id. */
    String id();

    /** Relative weight in the random roll. */
    default int weight() {
        // Types without an override share this weight.
        return 10;
    }

    /** Earliest in-game day (day time / 24000) this type may begin. */
    default int minDay() {
        // Day 0 means the type is available from the first night.
        return 0;
    }

    /** Called when the night begins. */
    void onStart(ServerPlayer player);

    /** Called every second while the night runs. */
    default void onTick(ServerPlayer player) {}

    /** Close out: remove what was left behind, settle any state. */
    default void onEnd(ServerPlayer player) {}
}
