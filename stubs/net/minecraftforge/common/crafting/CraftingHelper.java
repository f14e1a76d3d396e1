// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the recipe condition types by id, and the check a recipe's "conditions" list passes when recipes load.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.common.crafting.conditions.ModLoadedCondition;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    static {
        // Only mod_loaded is registered here; Forge also registers true, false, not, and, or,
        // item_exists and tag_empty.
        register(ModLoadedCondition.Serializer.INSTANCE);
    }

    public static synchronized <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        if (CONDITIONS.putIfAbsent(serializer.getID(), serializer) != null) {
            throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
        }
        return serializer;
    }

    public static ICondition getCondition(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        IConditionSerializer<?> serializer = CONDITIONS.get(type);
        // Forge throws a JSON syntax error for an unknown type, not an IllegalArgumentException.
        if (serializer == null) throw new IllegalArgumentException("Unknown condition type: " + type);
        return serializer.read(json);
    }

    public static boolean processConditions(JsonArray conditions, ICondition.IContext context) {
        for (JsonElement condition : conditions) {
            if (!getCondition(condition.getAsJsonObject()).test(context)) return false;
        }
        return true;
    }

    /** Whether the object's conditions under memberName pass; an object without any passes. */
    public static boolean processConditions(JsonObject json, String memberName, ICondition.IContext context) {
        return !json.has(memberName) || processConditions(json.getAsJsonArray(memberName), context);
    }

    private CraftingHelper() {}
}
