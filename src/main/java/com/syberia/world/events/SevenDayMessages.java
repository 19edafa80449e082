package com.syberia.world.events;

import com.syberia.SybeRia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class SevenDayMessages {
    
    // Seven dark messages for days 1-7
    private static final String[] DAILY_MESSAGES = {
        // Day 1
        "§c§oYou remember the first one, don't you? The way he stopped moving... The way you smiled.§r",
        
        // Day 2
        "§c§oIt gets easier. That's what frightens you. That it gets easier every time.§r",
        
        // Day 3
        "§c§oYou counted them. You keep count. You don't have to admit it, but the number lives in your head.§r",
        
        // Day 4
        "§c§oThe sound they make. You know the one. You've started to look forward to it.§r",
        
        // Day 5
        "§c§oDo you remember their faces? No? That's because you never looked. You never look.§r",
        
        // Day 6
        "§c§oThey have names, you know. They had names.§r",
        
        // Day 7
        "§c§oSeven days. You will be judged.§r"
    };
    
    // Time of day (0-24000) at which night begins
    private static final long NIGHT_START_TIME = 13000L; // 13000 to 24000 is night time
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both phases. Acting only on END keeps the work to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        if (event.player instanceof ServerPlayer player) {
            // Only process on server side
            if (player.m_9236_().f_46443_) return;
            
            // Check only every 5 seconds (100 ticks)
            if (player.f_19797_ % 100 != 0) return;
            
            // Get current time of day and day count using level time
            long time = player.m_9236_().m_46468_();
            // Whole days elapsed since level time zero. For example, a time of 50000 gives day 2,
            // and 50000 % 24000 leaves 2000, which is daytime.
            long dayCount = player.m_9236_().m_46468_() / 24000L;
            
            // Get player NBT data
            CompoundTag data = player.getPersistentData();
            int storedDay = data.m_128451_("syberia_day_count");
            boolean messageShown = data.m_128471_("syberia_day_message_shown");
            
            // Check if it's a new day
            if (dayCount > storedDay) {
                // Update tracking with new day count
                data.m_128405_("syberia_day_count", (int)dayCount);
                storedDay = (int)dayCount;
                // The local flag is also cleared, so the night check below sees the reset on this
                // same tick.
                messageShown = false;
                data.m_128379_("syberia_day_message_shown", false);
            }
            
            // Check if it's night time (between 13000 and 24000)
            long timeOfDay = time % 24000L;
            // The message shows at most once per stored day. After that, the flag blocks it until
            // the day count rises again.
            if (timeOfDay >= NIGHT_START_TIME && !messageShown) {
                // Show the message for the stored day, if there is one for it
                int messageIndex = storedDay;
                // A day count of 7 or more matches no message, so nothing is shown and the flag
                // stays false.
                if (messageIndex >= 0 && messageIndex < DAILY_MESSAGES.length) {
                    player.m_213846_(Component.m_237113_(DAILY_MESSAGES[messageIndex]));
                    data.m_128379_("syberia_day_message_shown", true);
                    
                    SybeRia.LOGGER.info("Showed day {} message to {}.", 
                        messageIndex + 1, player.m_7755_().getString());
                }
            }
        }
    }
}
