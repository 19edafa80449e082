package com.syberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The program starts: the loader fills the mod's registers and its FORGE-bus subscribers run. */
class StartTest {

    @Test
    void modLoadsThroughTheLoaderAndItsSubscribersRun() {
        TestGame game = new TestGame();

        // Any block under the syberia namespace shows the mod's registers were filled.
        assertTrue(ForgeRegistries.BLOCKS.getKeys().stream()
                .anyMatch(id -> id.m_135827_().equals("syberia")), "syberia blocks registered");
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("syberia", "atime")));

        // PlayerSpawnHandler (FORGE bus) answered the login the server posted: the knife is given once.
        long knives = game.player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() == ModItems.BUTCHER_KNIFE.get()).count();
        // Exactly one: a second knife would mean the login was answered twice.
        assertEquals(1, knives);
    }
}
