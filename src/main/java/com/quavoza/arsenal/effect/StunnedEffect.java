/*
 * The stun. While it lasts the entity's movement speed is cut to nothing (the effect's attribute
 * modifier), and every living tick onLivingTick drops its sideways motion and its jump, so pushes
 * and AI steering cannot move it either; falling still works. Entities whose type id is listed in
 * compatibility.stunnedEntityBlacklist shrug it off: the listener removes the effect at once.
 */
package com.quavoza.arsenal.effect;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.registry.ModEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Stunned: the entity cannot move until it wears off. */
public class StunnedEffect extends MobEffect {

    public StunnedEffect() {
        super(MobEffectCategory.HARMFUL, 0xF2E27A);
        m_19472_(Attributes.f_22279_, "0D6C3B57-82A4-4E19-A0F3-5B7E2C9D4F18", -1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** Holds a stunned entity still each tick; a blacklisted one loses the effect instead. */
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        MobEffect stun = ModEffects.STUNNED.get();
        if (!entity.m_21023_(stun)) {
            return;
        }
        if (immune(entity)) {
            entity.m_21195_(stun);
            return;
        }
        // Only downward motion is kept, so a stunned entity still falls but cannot jump or slide.
        Vec3 motion = entity.m_20184_();
        entity.m_20334_(0.0, Math.min(0.0, motion.f_82480_), 0.0);
        entity.m_6862_(false);
    }

    /** Whether the entity's type id is on compatibility.stunnedEntityBlacklist. */
    public static boolean immune(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && ArsenalConfig.STUNNED_ENTITY_BLACKLIST.get().contains(id.toString());
    }
}
