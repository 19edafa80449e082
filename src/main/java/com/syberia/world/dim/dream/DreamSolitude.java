package com.syberia.world.dim.dream;

import com.syberia.SybeRia;
import com.syberia.entity.WailerEntity;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The dream dimension is the Wailer's stage and nobody else's: every other mob is refused when it tries
 * to join the dream level.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DreamSolitude {

    private DreamSolitude() {}

    /**
     * Highest priority cancels the join before lower-priority handlers see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!event.getLevel().m_46472_().equals(DreamDimensions.DREAM_KEY)) return;
        // Only mobs are refused; players, items and other non-mob entities still join.
        if (!(event.getEntity() instanceof Mob mob)) return;

        // The Wailer is spawned by the sequence manager and must be let in.
        if (mob instanceof WailerEntity) return;

        // A cancelled join means the mob is never added to the dream level.
        event.setCanceled(true);
        SybeRia.LOGGER.debug("Dream: refused {} — the Wailer is the only thing here.",
                mob.m_6095_().m_20675_());
    }
}
