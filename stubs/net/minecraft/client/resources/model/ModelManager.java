// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the baked models of the last resource load, by model id.
package net.minecraft.client.resources.model;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private Map<ResourceLocation, BakedModel> models = Map.of();

    /** The model baked under the id; null where none was (the game answers its missing model). */
    public BakedModel m_119422_(ModelResourceLocation id) {
        return models.get(id);
    }

    /** The loader's part: the bakery's result, after ModelEvent.ModifyBakingResult. */
    public void apply(Map<ResourceLocation, BakedModel> baked) {
        models = Map.copyOf(baked);
    }

    public Map<ResourceLocation, BakedModel> models() {
        return models;
    }
}
