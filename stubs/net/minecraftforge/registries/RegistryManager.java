// Stand-in for Forge's RegistryManager: every registry by its key, made on first request.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) registries.computeIfAbsent(key.m_135782_(),
                k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    /** Registration order for the registry phase: blocks, then items, then the rest as created. */
    public synchronized List<ForgeRegistry<?>> registriesInLoadOrder() {
        List<ForgeRegistry<?>> out = new ArrayList<>(registries.values());
        out.sort((a, b) -> rank(a) - rank(b));
        return out;
    }

    private static int rank(ForgeRegistry<?> r) {
        String id = r.getRegistryKey().m_135782_().toString();
        return id.equals("minecraft:block") ? 0 : id.equals("minecraft:item") ? 1 : 2;
    }
}
