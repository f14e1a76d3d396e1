/*
 * Draws two shield item models through the special-model-renderer system and registers their
 * codecs with it. Each unbaked record is a stateless singleton whose unit codec stands for one
 * variant. Baking it builds a renderer that bakes the matching model and picks the matching
 * texture. Model definitions naming these ids can only resolve to these renderers once bootstrap
 * has added both codecs to the renderer type mapper under the mod namespace.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;
import com.quavoza.arsenal.client.model.ModelSunWarBulwark;
import com.quavoza.arsenal.client.model.ModelTartsyShield;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.NoDataSpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

import org.joml.Vector3fc;

public final class LegacyShieldSpecialRenderer
        implements NoDataSpecialModelRenderer {
    private final ModelPart model;

    private final Identifier texture;

    /**
     * Selects the model, the texture and the placement transform used in submit: true means the
     * bulwark, false the tartsy shield.
     */
    private final boolean bulwark;

    private LegacyShieldSpecialRenderer(boolean bulwark) {
        this.bulwark = bulwark;
        this.model = bulwark
                ? new ModelSunWarBulwark().bake()
                : new ModelTartsyShield().bake();
        // The texture path follows the variant, e.g. true gives textures/item/sun_war_bulwark.png
        // in the nanonaitors_arsenal namespace.
        this.texture = Identifier.fromNamespaceAndPath(
                "nanonaitors_arsenal",
                "textures/item/" + (bulwark ? "sun_war_bulwark"
                        : "tartsy_shield") + ".png");
    }

    @Override
    public void submit(PoseStack pose,
                       SubmitNodeCollector submitNodeCollector,
                       int lightCoords,
                       int overlayCoords,
                       boolean hasFoil,
                       int outlineColors) {
        // This push is matched by the pop after submission, so the shield's transforms do not leak
        // into whatever the caller draws next.
        pose.pushPose();
        // The offsets differ per variant and are applied before rotating and scaling, so the
        // bulwark's 1.2 scale does not stretch its own offset.
        pose.translate(0.0,
                bulwark ? -0.9375 : -0.96875,
                bulwark ? -0.09375 : 0.09375);
        pose.mulPose(Axis.YP.rotationDegrees(180.0F));
        if (bulwark) {
            // Only the bulwark gets the extra flip about Z on top of the shared Y turn, followed
            // by enlargement.
            pose.mulPose(Axis.ZP.rotationDegrees(180.0F));
            pose.scale(1.2F, 1.2F, 1.2F);
        }
        // hasFoil is passed through, so the enchantment glint follows what the caller requests.
        submitNodeCollector.submitModelPart(model,
                pose,
                RenderTypes.entityCutout(texture),
                lightCoords,
                overlayCoords,
                null,
                false,
                hasFoil);
        pose.popPose();
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // A fresh PoseStack measures the bare model, so the GUI extents ignore the translation,
        // rotation and scale applied in submit.
        model.getExtentsForGui(new PoseStack(), output);
    }

    /**
     * The unit codec reads and writes no fields and always decodes to INSTANCE, so the type id
     * alone selects this variant.
     */
    public record TartsyUnbaked()
            implements NoDataSpecialModelRenderer.Unbaked {
        public static final TartsyUnbaked INSTANCE = new TartsyUnbaked();

        public static final MapCodec<TartsyUnbaked> MAP_CODEC =
                MapCodec.unit(INSTANCE);

        @Override
        public MapCodec<TartsyUnbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public LegacyShieldSpecialRenderer bake(
                SpecialModelRenderer.BakingContext context) {
            // The context is not consulted; each bake produces a new renderer with a freshly baked
            // tartsy model.
            return new LegacyShieldSpecialRenderer(false);
        }
    }

    /**
     * Bulwark counterpart of TartsyUnbaked, registered by bootstrap under sun_war_bulwark.
     */
    public record BulwarkUnbaked()
            implements NoDataSpecialModelRenderer.Unbaked {
        public static final BulwarkUnbaked INSTANCE = new BulwarkUnbaked();

        public static final MapCodec<BulwarkUnbaked> MAP_CODEC =
                MapCodec.unit(INSTANCE);

        @Override
        public MapCodec<BulwarkUnbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public LegacyShieldSpecialRenderer bake(
                SpecialModelRenderer.BakingContext context) {
            return new LegacyShieldSpecialRenderer(true);
        }
    }

    @SuppressWarnings("unchecked")
    public static void bootstrap() {
        // Any reflective failure is rethrown as IllegalStateException, so a missing or
        // inaccessible mapper reaches the caller instead of silently leaving both ids
        // unregistered.
        try {
            // The renderer type mapper is not exposed, so locate it by its field type.
            Field field = Arrays.stream(SpecialModelRenderers.class
                            .getDeclaredFields())
                    .filter(candidate -> ExtraCodecs.LateBoundIdMapper.class
                            .isAssignableFrom(candidate.getType()))
                    .findFirst()
                    .orElseThrow(() -> new NoSuchFieldException(
                            "special model type mapper"));
            // get(null) below works only because the located field is static; setAccessible lets
            // it be read despite its access modifier.
            field.setAccessible(true);

            // The generic arguments cannot be checked at runtime, hence the suppressed warning; a
            // mismatch would only show up when the mapper is used.
            ExtraCodecs.LateBoundIdMapper<
                    Identifier,
                    MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> mapper =
                    (ExtraCodecs.LateBoundIdMapper<
                            Identifier,
                            MapCodec<? extends
                                    SpecialModelRenderer.Unbaked<?>>>)
                            field.get(null);

            // These ids are what a model definition's type must name to pick the corresponding
            // codec.
            mapper.put(
                    Identifier.fromNamespaceAndPath(
                            "nanonaitors_arsenal",
                            "tartsy_shield"),
                    TartsyUnbaked.MAP_CODEC);
            mapper.put(
                    Identifier.fromNamespaceAndPath(
                            "nanonaitors_arsenal",
                            "sun_war_bulwark"),
                    BulwarkUnbaked.MAP_CODEC);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(
                    "Unable to register Arsenal legacy shield renderers",
                    error);
        }
    }
}
