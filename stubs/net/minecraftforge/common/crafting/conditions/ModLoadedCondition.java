// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the condition "forge:mod_loaded": the mod with this id is loaded.
package net.minecraftforge.common.crafting.conditions;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public record ModLoadedCondition(String modid) implements ICondition {
    private static final ResourceLocation NAME = new ResourceLocation("forge", "mod_loaded");

    @Override
    public ResourceLocation getID() {
        return NAME;
    }

    @Override
    public boolean test(IContext context) {
        return ModList.get().isLoaded(modid);
    }

    public static final class Serializer implements IConditionSerializer<ModLoadedCondition> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void write(JsonObject json, ModLoadedCondition value) {
            json.addProperty("modid", value.modid());
        }

        @Override
        public ModLoadedCondition read(JsonObject json) {
            // A missing modid gives a NullPointerException here; Forge's reader throws a JSON
            // syntax error naming the missing field.
            return new ModLoadedCondition(json.get("modid").getAsString());
        }

        @Override
        public ResourceLocation getID() {
            return NAME;
        }
    }
}
