// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a status effect type and the attribute modifiers it puts on while it lasts.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** Puts the modifiers on, each scaled by the level (amplifier + 1), as the game does when the effect starts. */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> attributes.m_22146_(attribute).m_22118_(new AttributeModifier(
                modifier.m_22209_(), "effect " + amplifier, modifier.m_22218_() * (amplifier + 1), modifier.m_22217_())));
    }

    /** Takes the modifiers off again, as the game does when the effect ends. */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> attributes.m_22146_(attribute).m_22120_(modifier.m_22209_()));
    }
}
