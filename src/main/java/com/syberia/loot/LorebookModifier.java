/*
 * Global loot modifier that, on a successful roll, appends one lorebook stack to the drops being
 * generated. Both the roll and the lorebook pick use the random source from context.m_230907_().
 * The pick is keyed by Lorebook.signatureOf applied to the LootContextParams.f_81455_ parameter of
 * the context. The chance comes from data through CODEC and is fixed per instance.
 */
package com.syberia.loot;

import com.google.common.base.Suppliers;
import com.syberia.item.Lorebook;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a random lorebook based on the entity that dropped the loot, with a
 * configurable chance.
 */
public class LorebookModifier extends LootModifier {

    /**
     * Suppliers.memoize builds the codec once, on first get(), and codec() then returns that same
     * instance; the record combines codecStart's conditions with the float field "chance" and
     * rebuilds the modifier through the constructor.
     */
    public static final Supplier<Codec<LorebookModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(instance -> codecStart(instance)
                    .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
                    .apply(instance, LorebookModifier::new)));

    private final float chance;

    public LorebookModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    @NotNull
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // With a draw of 0.3 and chance 0.25 the >= test holds and loot comes back untouched; with
        // chance 0.5 it falls through and exactly one stack is appended. Existing entries are
        // never removed or changed.
        if (context.m_230907_().m_188501_() >= chance) return loot;
        loot.add(Lorebook.random(context.m_230907_(),
                Lorebook.signatureOf(context.m_78953_(LootContextParams.f_81455_))));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
