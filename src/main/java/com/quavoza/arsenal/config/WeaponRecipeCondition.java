/*
 * A recipe condition on one crafting switch of ArsenalConfig.WEAPONS, written in recipe JSON as
 * {"type": "nanonaitors_arsenal:weapon", "weapon": "<id>"} (ids such as blade_staff or
 * tartsy_shield). ArsenalMod registers SERIALIZER with CraftingHelper, so the recipe manager
 * drops a recipe whose switch is off. An id with no switch counts as on. The switch is read when
 * recipes load, so a change applies on the next reload.
 */
package com.quavoza.arsenal.config;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/** Recipe condition: the weapon's {@code weapons.<id>} switch is on. */
public record WeaponRecipeCondition(String weapon) implements ICondition {

    private static final ResourceLocation ID = new ResourceLocation("nanonaitors_arsenal", "weapon");

    public static final IConditionSerializer<WeaponRecipeCondition> SERIALIZER = new IConditionSerializer<>() {
        @Override
        public void write(JsonObject json, WeaponRecipeCondition value) {
            json.addProperty("weapon", value.weapon());
        }

        @Override
        public WeaponRecipeCondition read(JsonObject json) {
            return new WeaponRecipeCondition(json.get("weapon").getAsString());
        }

        @Override
        public ResourceLocation getID() {
            return ID;
        }
    };

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        ForgeConfigSpec.BooleanValue enabled = ArsenalConfig.WEAPONS.get(weapon);
        return enabled == null || enabled.get();
    }
}
