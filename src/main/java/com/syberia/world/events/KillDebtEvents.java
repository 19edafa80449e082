package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/**
 * What a passive kill sets off. Each time the kill pushes the player's {@link Judgement} tier
 * higher than it has ever been, the player is told so, once per tier, with a heartbeat.
 */
public final class KillDebtEvents {

    private KillDebtEvents() {}

    /** Highest tier already announced; grace lowering the tier does not re-arm the lines. */
    private static final String NBT_TIER_SEEN = "syberia_debt_tier_seen";

    /**
     * Indexed by tier, so it needs one entry for each tier from 0 to 4.
     */
    private static final String[] TIER_LINES = {
        "",
        "\u00a7c\u00a7osomething noticed that.\u00a7r",
        "\u00a7c\u00a7oit has started a ledger with your name on it.\u00a7r",
        "\u00a74\u00a7othe ledger is getting heavy.\u00a7r",
        "\u00a74\u00a7oit has stopped counting. it is waiting.\u00a7r"
    };

    /** Called after each passive kill with the player's new passive kill total. */
    public static void onPassiveKill(ServerPlayer player, int passiveKills) {
        int tier = Judgement.tier(player);
        CompoundTag data = player.getPersistentData();
        // Only a rise past the highest tier seen is announced; a jump from 1 to 3 shows just the
        // tier 3 line.
        if (tier <= data.m_128451_(NBT_TIER_SEEN)) return;
        data.m_128405_(NBT_TIER_SEEN, tier);

        player.m_213846_(Component.m_237113_(TIER_LINES[tier]));
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.6f, 0.5f);
        SybeRia.LOGGER.info("{} reached judgement tier {} at {} passive kills.",
                player.m_7755_().getString(), tier, passiveKills);
    }
}
