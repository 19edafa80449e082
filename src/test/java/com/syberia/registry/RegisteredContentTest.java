/*
 * Tests what the mod registers. It checks that each block has a block item under the same syberia
 * key, that items and sounds carry the syberia namespace, that chosen items have their stack sizes
 * and rarities, and that the creative tab shows every mod item and spawn egg. entries reads the
 * objects behind a holder class's public RegistryObject fields by reflection. Both tests build a
 * TestGame first, before reading the registries.
 */
package com.syberia.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.syberia.TestGame;
import com.syberia.item.ModSpawnEggs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.core.registries.Registries;
import org.junit.jupiter.api.Test;

/** Registered content: blocks, block items, items and sounds under syberia:, and the creative tab. */
class RegisteredContentTest {

    /** The objects behind every RegistryObject field of a holder class, in declaration order. */
    static List<Object> entries(Class<?> holder) throws IllegalAccessException {
        List<Object> out = new ArrayList<>();
        // getFields yields public fields only. get(null) reads them as static fields, and fields
        // of any other type are skipped.
        for (Field f : holder.getFields()) if (f.getType() == RegistryObject.class) out.add(((RegistryObject<?>) f.get(null)).get());
        return out;
    }

    static ResourceLocation id(String path) { return new ResourceLocation("syberia", path); }

    @Test
    void everyBlockItemAndSoundIsRegisteredUnderSyberiaWithItsProperties() throws Exception {
        new TestGame();
        List<Object> blocks = entries(ModBlocks.class);
        // 21 is the number of block fields on ModBlocks, so adding or removing a block changes it.
        assertEquals(21, blocks.size());
        for (Object b : blocks) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey((Block) b);
            assertEquals("syberia", key.m_135827_());
            // The item under the block's key must be a BlockItem for that exact block; any other
            // item there fails the cast.
            assertSame(b, ((BlockItem) ForgeRegistries.ITEMS.getValue(key)).m_40614_(), "block item for " + key);
        }
        for (Object i : entries(ModItems.class)) assertEquals("syberia", ForgeRegistries.ITEMS.getKey((Item) i).m_135827_());
        // Each sound's registry key must equal the location the SoundEvent reports for itself.
        for (Object s : entries(ModSounds.class))
            assertEquals(ForgeRegistries.SOUND_EVENTS.getKey((SoundEvent) s), ((SoundEvent) s).m_11660_());

        assertEquals(64, ModItems.ECHO_SHARD.get().m_41459_());
        assertEquals(16, ModItems.TORN_NOTE.get().m_41459_());
        // The keepsake and the three keys must each stack to 1 and be RARE.
        for (Item one : List.of(ModItems.KEEPSAKE.get(), ModItems.HOLLOW_KEY.get(), ModItems.MEMORY_KEY.get(), ModItems.FLOWER_KEY.get()))
            assertEquals(List.of(1, Rarity.RARE), List.of(one.m_41459_(), one.m_41460_(new ItemStack(one))));
        assertEquals(Rarity.EPIC, ModItems.HUB_KEY.get().m_41460_(new ItemStack(ModItems.HUB_KEY.get())));
        assertEquals(1, ModItems.HUB_KEY.get().m_41459_());

        var knife = ModItems.BUTCHER_KNIFE.get();
        assertSame(knife, ForgeRegistries.ITEMS.getValue(id("butcher_knife")));
        assertEquals(List.of(1, 250, Rarity.UNCOMMON, 11f),
                List.of(knife.m_41459_(), knife.m_41462_(), knife.m_41460_(new ItemStack(knife)), knife.m_43299_()));
        // Repairing the knife with the given item must be refused.
        assertFalse(knife.m_6832_(new ItemStack(knife), new ItemStack(Items.f_42500_)), "unrepairable");
    }

    @Test
    void theCreativeTabListsEveryModItemAndSpawnEggOnce() throws Exception {
        new TestGame();
        CreativeModeTab tab = RegistryManager.ACTIVE.getRegistry(Registries.f_279569_).getValue(id("hollow_echo_tab"));
        assertEquals("SybeRia", tab.m_40786_().getString());
        assertSame(ModItems.TORN_NOTE.get(), tab.m_40787_().m_41720_());
        List<Object> expected = new ArrayList<>(entries(ModItems.class));
        expected.addAll(entries(ModSpawnEggs.class));
        List<Object> shown = tab.displayItems(new CreativeModeTab.ItemDisplayParameters(true)).stream()
                .map(s -> (Object) s.m_41720_()).toList();
        assertEquals(expected.size(), shown.size());
        // The sizes and the sets must both match. A doubled entry changes the size and a missing
        // one changes the set, so each item is shown once if the expected list has no repeats.
        assertEquals(new java.util.HashSet<>(expected), new java.util.HashSet<>(shown));
    }
}
