// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loaded language, key to text; the host fills it from the lang files.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static boolean m_118936_(String key) {
        return LANGUAGE.containsKey(key);
    }

    public static String m_118938_(String key, Object... args) {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
