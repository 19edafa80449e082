// Stand-in for Minecraft's SoundManager: posts PlaySoundEvent, prints and records what plays, keeps what is playing.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    /** There is no audio data, so a sound that does not loop counts as playing for this many ticks. */
    public static final int PLAY_TICKS = 200;

    /** Every sound that started, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    /** Playing sounds with the ticks left (looping and tickable sounds run until stopped). */
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();

    public void m_120367_(SoundInstance sound) { // play
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance s = event.getSound();
        if (s == null) return;
        if (s instanceof TickableSoundInstance t && t.m_7801_()) return;
        played.add(s);
        playing.put(s, PLAY_TICKS);
        System.out.println("[sound] " + s.m_7904_());
    }

    public void m_120399_(SoundInstance sound) { playing.remove(sound); } // stop

    public boolean m_120403_(SoundInstance sound) { return playing.containsKey(sound); } // isActive

    public void m_120386_(ResourceLocation id, SoundSource source) { // stop(id, source); null matches any
        playing.keySet().removeIf(s -> (id == null || id.equals(s.m_7904_())) && (source == null || source == s.m_8070_()));
    }

    public List<SoundInstance> playing() { return List.copyOf(playing.keySet()); }

    /** One client tick: tickable sounds update, stopped or finished ones end. */
    public void tick() {
        for (SoundInstance s : List.copyOf(playing.keySet())) {
            if (s instanceof TickableSoundInstance t) {
                t.m_7788_();
                if (t.m_7801_()) playing.remove(s);
            } else if (!s.m_7775_()) {
                int left = playing.get(s) - 1;
                if (left <= 0) playing.remove(s); else playing.put(s, left);
            }
        }
    }
}
