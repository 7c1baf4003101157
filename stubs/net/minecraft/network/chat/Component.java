// Stand-in for Minecraft's Component, written for this mod's tests and example; not the host's code.
package net.minecraft.network.chat;

public interface Component {
    /** Literal text, or the translation key of a translatable component. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    class Serializer {
        /** {"text":...} or {"translate":...}, with the styles as JSON booleans and colour. */
        public static String m_130703_(Component component) {
            MutableComponent c = (MutableComponent) component;
            StringBuilder out = new StringBuilder("{\"").append(c.isTranslatable() ? "translate" : "text").append("\":\"");
            for (char ch : c.getString().toCharArray()) {
                if (ch == '"' || ch == '\\') out.append('\\');
                out.append(ch);
            }
            out.append('"');
            for (net.minecraft.ChatFormatting f : c.getStyles()) {
                out.append(f == net.minecraft.ChatFormatting.BOLD ? ",\"bold\":true" : ",\"color\":\"" + f.name().toLowerCase() + "\"");
            }
            return out.append('}').toString();
        }
    }
}
