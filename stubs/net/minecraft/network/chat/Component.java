// Stand-in for Minecraft's Component: chat text.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_(); // getContents

    List<Component> m_7360_(); // getSiblings

    MutableComponent m_6881_(); // copy

    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); } // literal

    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); } // translatable

    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    class Serializer {
        public static String m_130703_(Component component) { return toJson(component).toString(); } // toJson

        public static MutableComponent m_130701_(String json) { return fromJson(com.google.gson.JsonParser.parseString(json)); } // fromJson

        private static MutableComponent fromJson(com.google.gson.JsonElement e) {
            if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
            // A JSON array throws IllegalStateException here; Minecraft takes its first element
            // and appends the rest as siblings.
            JsonObject o = e.getAsJsonObject();
            // Prefers translate over text and ignores any with arguments; Minecraft checks text
            // first, reads with, and throws JsonParseException when neither key is present, where
            // this gives empty text.
            MutableComponent c = o.has("translate") ? Component.m_237115_(o.get("translate").getAsString())
                    : Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            for (ChatFormatting f : ChatFormatting.values()) {
                String key = f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase();
                if (f.m_126661_() ? o.has("color") && o.get("color").getAsString().equals(key)
                        : o.has(key) && o.get(key).getAsBoolean()) c.m_130940_(f);
            }
            if (o.has("extra")) for (com.google.gson.JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(fromJson(x));
            return c;
        }

        private static JsonObject toJson(Component component) {
            JsonObject json = new JsonObject();
            if (component.m_214077_() instanceof TranslatableContents t) json.addProperty("translate", t.m_237508_());
            else json.addProperty("text", component.m_214077_().text());
            if (component instanceof MutableComponent m) {
                for (ChatFormatting f : m.formats) {
                    if (f.m_126661_()) json.addProperty("color", f.name().toLowerCase());
                    else if (f != ChatFormatting.RESET) json.addProperty(f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase(), true);
                }
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) extra.add(toJson(sibling));
                json.add("extra", extra);
            }
            return json;
        }
    }
}
