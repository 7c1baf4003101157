// Stand-in for Minecraft's MutableComponent, written for this mod's tests and example; not the host's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /**
     * Formats pile up in a list; Minecraft merges them into one style, where a later colour
     * replaces an earlier one.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    public boolean isTranslatable() {
        return translatable;
    }

    public List<ChatFormatting> getStyles() {
        return styles;
    }

    @Override
    public String toString() {
        return text;
    }
}
