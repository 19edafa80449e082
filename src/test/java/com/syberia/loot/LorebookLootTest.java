/*
 * Tests the lorebook global loot modifier, both through real mob deaths and through direct loot
 * rolls. assertLorebook matches a book to its Lorebook library entry by title, then checks the
 * author and page count. decode builds a modifier from JSON with a chosen chance, so chances 0 and
 * 1 can be tested without depending on the random draws.
 */
package com.syberia.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonParser;
import com.syberia.TestGame;
import com.syberia.item.Lorebook;
import com.syberia.registry.ModLootModifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import org.junit.jupiter.api.Test;

/** Lorebook loot: mob drops pass through the global loot modifiers read from the mod's JSON. */
class LorebookLootTest {

    /** A written lorebook from the library, signed for the given name (UNSIGNED entries keep their own). */
    static void assertLorebook(ItemStack stack, String signature) {
        assertEquals(Items.f_42615_, stack.m_41720_());
        CompoundTag tag = stack.m_41783_();
        // Finds the entry by title; orElseThrow fails the test when no library entry has that
        // title.
        Lorebook.Entry entry = Arrays.stream(Lorebook.LIBRARY).filter(e -> e.title().equals(tag.m_128461_("title")))
                .findFirst().orElseThrow();
        // Entries marked SELF must carry the given signature, and all others must carry UNSIGNED.
        String author = entry.author().equals(Lorebook.SELF) ? signature : Lorebook.UNSIGNED;
        assertEquals(author, tag.m_128461_("author"));
        // 8 is the NBT string tag type, so this counts the book's string pages.
        assertEquals(entry.pages().length, tag.m_128437_("pages", 8).size());
    }

    @Test
    void mobDeathsDropLorebooksAtTheChanceOfTheModifierJson() {
        TestGame game = new TestGame();
        // Each of 400 zombies dies to generic damage, with no player as the cause. Every item left
        // in the world must then be a lorebook whose SELF entries keep the SELF marker as author.
        for (int i = 0; i < 400; i++) {
            Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld());
            zombie.m_6034_(8, 100, 8);
            game.overworld().m_7967_(zombie);
            zombie.m_6469_(zombie.m_269291_().m_269264_(), 1000f); // generic damage
        }
        List<ItemStack> drops = game.overworld().entities.stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
        // JSON chance 0.05 over 400 deaths: about 20 books, never none nor most.
        assertTrue(drops.size() >= 3 && drops.size() <= 50, drops.size() + " books");
        drops.forEach(book -> assertLorebook(book, Lorebook.SELF));

        // A roll with no damage source (a block broken, a chest opened) is not a death's loot.
        LootContext block = new LootContext(RandomSource.m_216335_(1)).with(LootContextParams.f_81455_, (Entity) game.player);
        // The context has an entity but no damage source. 400 rolls into a fresh empty list must
        // each leave it empty.
        for (int i = 0; i < 400; i++) assertTrue(LootModifierManager.apply(new ArrayList<>(), block).isEmpty());
    }

    static IGlobalLootModifier decode(float chance) {
        // The float is concatenated into the JSON, so 0f reads as 0.0 and 1f as 1.0. Conditions
        // are empty, so only the chance decides.
        return ModLootModifiers.LOREBOOK.get().parse(JsonParser.parseString(
                "{\"type\":\"syberia:lorebook\",\"conditions\":[],\"chance\":" + chance + "}"));
    }

    @Test
    void chanceZeroAddsNoneAndOneAlwaysAddsOneSignedForAPlayerFinder() {
        TestGame game = new TestGame();
        IGlobalLootModifier never = decode(0f), always = decode(1f);
        // One seeded context is shared across all 100 rounds, so each round draws fresh values
        // from it.
        LootContext ctx = new LootContext(RandomSource.m_216335_(1)).with(LootContextParams.f_81455_, (Entity) game.player);
        ItemStack bone = new ItemStack(Items.f_42500_);
        for (int i = 0; i < 100; i++) {
            // At chance 0 the single bone comes back alone. At chance 1 a book is appended after
            // the bone, signed with the name expected for the test player.
            assertEquals(List.of(bone), never.apply(new ObjectArrayList<>(List.of(bone)), ctx));
            ObjectArrayList<ItemStack> loot = always.apply(new ObjectArrayList<>(List.of(bone)), ctx);
            assertEquals(2, loot.size());
            assertEquals(bone, loot.get(0));
            assertLorebook(loot.get(1), "Dev");
        }
    }
}
