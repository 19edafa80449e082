// Stand-in for Forge's LootModifierManager: reads the global loot modifier JSON from the classpath and runs the modifiers on drops.
package net.minecraftforge.common.loot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import org.slf4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

/**
 * Unlike Forge's reload listener, this reads classpath resources once and never reloads with data
 * packs.
 */
public class LootModifierManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static List<IGlobalLootModifier> modifiers;

    /** Runs every global loot modifier, in the listed order, on the drops (changed in place and returned). */
    public static List<ItemStack> apply(List<ItemStack> drops, LootContext ctx) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(drops);
        for (IGlobalLootModifier m : modifiers()) loot = m.apply(loot, ctx);
        drops.clear();
        drops.addAll(loot);
        return drops;
    }

    /** Loaded on first use (after the registry phase filled the serializer registry). */
    public static synchronized List<IGlobalLootModifier> modifiers() {
        // Cached on the first call, so later serializer registrations or resource changes are
        // never seen.
        if (modifiers == null) modifiers = load();
        return modifiers;
    }

    private static List<IGlobalLootModifier> load() {
        IForgeRegistry<Codec<? extends IGlobalLootModifier>> serializers =
                RegistryManager.ACTIVE.getRegistry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (JsonElement list : readAll("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            JsonObject o = list.getAsJsonObject();
            if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
            for (JsonElement e : o.getAsJsonArray("entries")) entries.add(new ResourceLocation(e.getAsString()));
        }
        List<IGlobalLootModifier> out = new ArrayList<>();
        for (ResourceLocation id : entries) {
            String path = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json"; // namespace, path
            try {
                List<JsonElement> found = readAll(path);
                if (found.isEmpty()) throw new IllegalArgumentException("missing " + path);
                // When several copies exist on the classpath, only the last one is used, and
                // classloader order decides which.
                JsonObject json = found.get(found.size() - 1).getAsJsonObject();
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = serializers.getValue(type);
                if (codec == null) throw new IllegalArgumentException("unknown loot modifier type " + type);
                out.add(codec.parse(json));
            } catch (RuntimeException e) {
                LOGGER.error("Could not load loot modifier {}: {}", id, e.getMessage());
            }
        }
        LOGGER.info("Loaded {} global loot modifiers", out.size());
        return out;
    }

    private static List<JsonElement> readAll(String resource) {
        List<JsonElement> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(LootModifierManager.class.getClassLoader().getResources(resource)))
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(r));
                }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return out;
    }
}
