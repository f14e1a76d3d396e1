// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an entity's attributes, each made with its default on first use.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double m_22181_(Attribute attribute) {
        return m_22146_(attribute).m_22135_();
    }

    /** Adds (replacing by id) the given modifiers, as an equipment change does. */
    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> m_22146_(attribute).m_22118_(modifier));
    }
}
