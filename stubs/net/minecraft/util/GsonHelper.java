// Stand-in for the host (Minecraft 1.20.1 with Forge 47): reading members of a JSON object, with defaults.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private static JsonElement member(JsonObject json, String name, String expected) {
        JsonElement value = json.get(name);
        if (value == null) throw new JsonSyntaxException("Missing " + name + ", expected to find a " + expected);
        return value;
    }

    public static String m_13906_(JsonObject json, String name) {
        return member(json, name, "string").getAsString();
    }

    public static String m_13851_(JsonObject json, String name, String fallback) {
        return json.has(name) ? m_13906_(json, name) : fallback;
    }

    public static JsonObject m_13930_(JsonObject json, String name) {
        JsonElement value = member(json, name, "JsonObject");
        if (!value.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + value);
        return value.getAsJsonObject();
    }

    /**
     * Minecraft throws JsonSyntaxException when the member is not a JSON number, but this stub and
     * the float one below let Gson convert it, so a numeric string passes.
     */
    public static int m_13824_(JsonObject json, String name, int fallback) {
        return json.has(name) ? json.get(name).getAsInt() : fallback;
    }

    public static float m_13820_(JsonObject json, String name, float fallback) {
        return json.has(name) ? json.get(name).getAsFloat() : fallback;
    }

    private GsonHelper() {}
}
