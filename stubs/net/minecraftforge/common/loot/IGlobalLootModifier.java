// Stand-in for Forge's IGlobalLootModifier.
package net.minecraftforge.common.loot;

import java.util.Arrays;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** The "conditions" array of a modifier's JSON; the stand-in knows random_chance, killed_by_player and
     *  damage_source_properties (empty predicate). */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = ((Codec<LootItemCondition>) IGlobalLootModifier::condition).listOf()
            .xmap(list -> list.toArray(new LootItemCondition[0]), Arrays::asList);

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();

    /**
     * Only three condition types parse here; any other, though Minecraft accepts it, throws.
     */
    private static LootItemCondition condition(JsonElement json) {
        if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
        JsonObject o = json.getAsJsonObject();
        String type = Codec.STRING.fieldOf("condition").decode(o);
        if (!type.contains(":")) type = "minecraft:" + type;
        switch (type) {
            case "minecraft:random_chance": {
                float chance = Codec.FLOAT.fieldOf("chance").decode(o);
                return ctx -> ctx.m_230907_().m_188501_() < chance; // nextFloat
            }
            case "minecraft:killed_by_player":
                return ctx -> ctx.m_78936_(LootContextParams.f_81456_);
            case "minecraft:damage_source_properties":
                // A non-empty damage predicate, valid in Minecraft, is rejected here.
                if (o.has("predicate") && !o.getAsJsonObject("predicate").keySet().isEmpty())
                    throw new IllegalArgumentException("$.predicate: unsupported damage source predicate " + o.get("predicate"));
                // Minecraft's condition also needs an origin parameter; this one checks only the
                // damage source.
                return ctx -> ctx.m_78936_(LootContextParams.f_81457_); // an empty predicate matches any damage source
            default:
                throw new IllegalArgumentException("$.condition: unsupported loot condition " + type);
        }
    }
}
