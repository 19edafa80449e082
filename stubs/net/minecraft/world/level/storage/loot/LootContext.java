// Stand-in for Minecraft's LootContext: the parameters of one loot roll and its random source.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final RandomSource random;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(RandomSource random) { this.random = random; }

    /** Sets a parameter (built by whoever rolls the loot, e.g. a dying entity). */
    public <T> LootContext with(LootContextParam<T> param, T value) {
        params.put(param, value);
        return this;
    }

    public boolean m_78936_(LootContextParam<?> param) { return params.get(param) != null; } // hasParam

    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) { return (T) params.get(param); } // getParamOrNull

    public RandomSource m_230907_() { return random; } // getRandom
}
