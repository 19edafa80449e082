// Stand-in for Minecraft's Screen: title, widgets, init through Minecraft.setScreen, render pass, close.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component m_96636_() { return f_96539_; } // getTitle

    public List<GuiEventListener> m_6702_() { return children; } // children

    public List<Renderable> renderables() { return renderables; }

    /** Sizes the screen, rebuilds its widgets and posts ScreenEvent.Init.Post. */
    public final void m_6575_(Minecraft mc, int width, int height) { // init(Minecraft, int, int)
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        children.clear(); renderables.clear();
        m_7856_();
        // Posts only Init.Post; Forge also posts a cancellable Init.Pre before init runs.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::m_169411_));
    }

    protected void m_7856_() { } // init

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener widget) { // removeWidget
        children.remove(widget);
        if (widget instanceof Renderable r) renderables.remove(r);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * A flat fill, unlike Minecraft, which draws a gradient in a level and a dirt texture
     * otherwise.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground

    public void m_86600_() { } // tick

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose

    public void m_7861_() { } // removed

    public boolean m_6913_() { return true; } // shouldCloseOnEsc

    public boolean m_7043_() { return true; } // isPauseScreen

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: Escape closes when allowed
        // Only Escape is handled; Minecraft also moves focus with Tab and the arrow keys.
        if (keyCode == 256 && m_6913_()) { m_7379_(); return true; }
        return false;
    }
}
