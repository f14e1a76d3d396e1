// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

/**
 * These attributes carry vanilla's default values, but unlike vanilla's ranged attributes they
 * have no bounds, so no value is ever clamped.
 */
public final class Attributes {
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7);

    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0);

    private Attributes() {}
}
