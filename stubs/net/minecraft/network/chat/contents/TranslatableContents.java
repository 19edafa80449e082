// Stand-in for Minecraft's TranslatableContents: a translation key (shown as the key, no language loaded).
package net.minecraft.network.chat.contents;

public class TranslatableContents implements net.minecraft.network.chat.ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() { return key; } // getKey

    @Override
    public String text() { return key; }
}
