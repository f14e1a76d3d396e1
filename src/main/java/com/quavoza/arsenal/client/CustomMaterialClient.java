/*
 * Shares one set of uncoloured models among all custom material tiers. pairs lists each custom
 * tier's model id together with the shared model it should use. registerModels makes sure the
 * shared models get loaded, useSharedModels points every custom inventory id at the baked shared
 * model, and registerColors tints the result with each tier's colour. registerModels must run
 * before baking for the shared models to exist in the map.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.config.CustomMaterials;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

/** Client side of custom materials: one shared uncolored model per weapon
 * kind and visual, tinted per tier through item colors, with each custom
 * tier's inventory model pointed at it. */
public final class CustomMaterialClient {

    /**
     * The tint index on weapon models that receives the tier colour.
     */
    public static final int METAL = 1;

    private static ResourceLocation model(String name) {
        return new ResourceLocation("nanonaitors_arsenal", "item/" + name);
    }

    /** model id -> shared model, across every active custom tier */
    private static List<String[]> pairs() {
        // Recomputed on every call from the currently active tiers.
        List<String[]> pairs = new ArrayList<>();
        for (var tier : WeaponTier.activeValues()) {
            if (!tier.custom()) continue;
            for (WeaponKind kind : WeaponKind.values()) {
                // Linked claws use the shared name "claws_custom", while every other kind uses
                // "<kind.id>_custom". For a tier with id t, that gives pairs such as "<kind.id>_t"
                // -> "<kind.id>_custom".
                String shared = (kind == WeaponKind.LINKED_CLAWS ? "claws" : kind.id) + "_custom";
                pairs.add(new String[]{kind.id + "_" + tier.id, shared});
            }
            pairs.add(new String[]{"ball_visual_" + tier.id, "ball_visual_custom"});
            pairs.add(new String[]{"flail_spikeball_visual_" + tier.id, "flail_spikeball_visual_custom"});
            pairs.add(new String[]{"flail_spikeball_visual_" + tier.id + "_trail_near", "flail_spikeball_visual_custom_trail_near"});
            pairs.add(new String[]{"flail_spikeball_visual_" + tier.id + "_trail_far", "flail_spikeball_visual_custom_trail_far"});
        }
        return pairs;
    }

    static void registerModels(ModelEvent.RegisterAdditional event) {
        // With no custom materials, nothing extra is loaded.
        if (!CustomMaterials.any()) return;
        // Every tier repeats the same shared names, so distinct registers each shared model once.
        pairs().stream().map(p -> p[1]).distinct().forEach(name -> event.register(model(name)));
    }

    /** Point every custom inventory slot at the shared uncolored model. */
    static void useSharedModels(ModelEvent.ModifyBakingResult event) {
        var models = event.getModels();
        for (String[] pair : pairs()) {
            BakedModel shared = models.get(model(pair[1]));
            // If a shared model did not bake, the tier keeps whatever model was already under its
            // inventory id.
            if (shared != null) models.put(
                    new ModelResourceLocation(new ResourceLocation("nanonaitors_arsenal", pair[0]), "inventory"),
                    shared);
        }
    }

    static void registerColors(RegisterColorHandlersEvent.Item event) {
        for (var tier : WeaponTier.activeValues()) {
            if (!tier.custom()) continue;
            // The tier colour is forced fully opaque by setting the alpha byte.
            int argb = 0xFF000000 | tier.color();
            List<Item> weapons = new ArrayList<>();
            for (WeaponKind kind : WeaponKind.values()) weapons.add(ModItems.get(kind, tier).get());
            // Weapons are tinted only on the METAL layer. Other tint indices return -1, leaving
            // them untinted.
            event.register((stack, tint) -> tint == METAL ? argb : -1, weapons.toArray(new Item[0]));
            // Ball and flail visuals are tinted on every non-negative tint index.
            event.register((stack, tint) -> tint >= 0 ? argb : -1,
                    ModItems.BALL_VISUALS.get(tier).get(),
                    ModItems.FLAIL_SPIKE_VISUALS.get(tier).get(),
                    ModItems.FLAIL_SPIKE_TRAIL_NEAR.get(tier).get(),
                    ModItems.FLAIL_SPIKE_TRAIL_FAR.get(tier).get());
        }
    }

    private CustomMaterialClient() {}
}
