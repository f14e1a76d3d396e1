// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a living entity: its hands and armour slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(Level level) {
        super(level);
    }

    private final RandomSource random = RandomSource.m_216327_();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /** The arm swing: whether it runs, the hand, and its progress in ticks. */
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slots.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        slots.put(slot, stack);
    }

    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    /** Puts the effect on (replacing one of its type) with its attribute modifiers, as the server does. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.put(instance.m_19544_(), instance);
        if (old != null) old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** Takes the effect and its attribute modifiers off. */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = effects.remove(effect);
        if (old != null) effect.m_6386_(this, attributes, old.m_19564_());
        return old != null;
    }

    public void m_6862_(boolean jumping) {}

    private final AttributeMap attributes = new AttributeMap();
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    /** Ticks since the last swing; attack strength is read from it. */
    protected int f_20922_;

    public AttributeMap m_21204_() {
        return attributes;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public double m_21172_(Attribute attribute) {
        return m_21051_(attribute).m_22115_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * A hit as Forge runs it, without armour or invulnerability ticks: LivingAttackEvent (a cancel
     * stops it), LivingHurtEvent (its amount counts), LivingDamageEvent, then the health drops and
     * LivingDeathEvent follows at zero.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
            return false;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (!MinecraftForge.EVENT_BUS.post(damage) && damage.getAmount() > 0.0F) {
            m_21153_(health - damage.getAmount());
            if (health <= 0.0F) {
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            }
        }
        return true;
    }

    /** Vanilla's knockback, after LivingKnockBackEvent: a push away from the (x, z) direction. */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        strength = event.getStrength() * (1.0 - m_21133_(Attributes.f_22278_));
        if (strength <= 0.0) {
            return;
        }
        Vec3 old = m_20184_();
        Vec3 push = new Vec3(event.getRatioX(), 0.0, event.getRatioZ()).m_82541_().m_82490_(strength);
        m_20334_(old.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, old.f_82480_ / 2.0 + strength) : old.f_82480_,
                old.f_82481_ / 2.0 - push.f_82481_);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Starts using the hand's item, as Forge does: only an item with a use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_() && stack.m_41779_() > 0) {
            useItem = stack;
            usedHand = hand;
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
    }

    /** Tells watching clients the item in this hand broke (nothing to tell here). */
    public void m_21190_(InteractionHand hand) {
    }

    /** Whether nothing solid stands between the two entities' eyes. */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_5616_(float yHeadRot) {}
}
