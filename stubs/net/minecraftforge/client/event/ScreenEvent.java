// Stand-in for Forge's ScreenEvent: screen opening, init and render events.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /** Posted by setScreen before a screen opens; cancel to keep the old one, or swap the new one. */
    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        public Opening(Screen screen) { super(screen); this.newScreen = screen; }
        public Screen getNewScreen() { return newScreen; }
        public void setNewScreen(Screen s) { newScreen = s; }
    }

    public static class Init extends ScreenEvent {
        private final List<GuiEventListener> listeners;
        private final Consumer<GuiEventListener> remove;

        protected Init(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> remove) {
            super(screen); this.listeners = listeners; this.remove = remove;
        }

        public List<GuiEventListener> getListenersList() { return listeners; }
        public void removeListener(GuiEventListener l) { remove.accept(l); }

        /** Posted after the screen's own init added its widgets. */
        public static class Post extends Init {
            public Post(Screen s, List<GuiEventListener> l, Consumer<GuiEventListener> remove) { super(s, l, remove); }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        protected Render(Screen screen, GuiGraphics g) { super(screen); this.guiGraphics = g; }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        /** Posted after the screen has drawn itself. */
        public static class Post extends Render {
            public Post(Screen s, GuiGraphics g) { super(s, g); }
        }
    }
}
