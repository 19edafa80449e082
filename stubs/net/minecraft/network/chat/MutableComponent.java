// Stand-in for Minecraft's MutableComponent: contents, appended siblings and formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    public final List<ChatFormatting> formats = new ArrayList<>(); // the style, as the formattings applied in order

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() { return contents; }

    @Override
    public List<Component> m_7360_() { return siblings; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); } // append(String)

    /**
     * Each format is only appended, so RESET does not clear earlier ones as Minecraft's Style
     * does.
     */
    public MutableComponent m_130940_(ChatFormatting format) { formats.add(format); return this; } // withStyle

    public MutableComponent m_130944_(ChatFormatting... formats) { // withStyle
        Collections.addAll(this.formats, formats);
        return this;
    }
}
