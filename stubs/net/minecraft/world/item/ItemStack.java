// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a stack: item, count, tag (damage and name live in it, as in vanilla).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        // Gives null for an empty stack, where Minecraft gives the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** Removes the key; a tag left empty is dropped. */
    public void m_41749_(String key) {
        if (tag == null) return;
        tag.m_128473_(key);
        if (tag.m_128456_()) tag = null;
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage(this);
    }

    public boolean m_41763_() {
        return !m_41619_() && item.m_41465_();
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public Component m_41786_() {
        if (m_41788_()) {
            // Reads and stores the name as plain text; Minecraft keeps it as JSON text.
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        }
        return m_41619_() ? Component.m_237113_("Air") : item.m_7626_(this);
    }

    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128441_("Name");
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    public ItemStack m_41777_() {
        // Copies even an empty stack; Minecraft returns the shared empty stack for it.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /** Enchants the stack; levels live in the tag under "Enchantments", keyed by enchantment id. */
    public void m_41663_(Enchantment enchantment, int level) {
        // A compound keyed by id; Minecraft keeps a list of entries with id and level.
        CompoundTag enchantments = m_41784_().m_128469_("Enchantments");
        enchantments.m_128405_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)), level);
        tag.m_128365_("Enchantments", enchantments);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    public int m_41779_() {
        return m_41619_() ? 0 : item.m_8105_(this);
    }

    /** Wears the stack (no Unbreaking here); at its durability it breaks: the callback runs and the stack empties. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Creative players wear the stack too; Minecraft spares them.
        if (entity.m_9236_().f_46443_ || !m_41763_() || amount <= 0) {
            return;
        }
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            count--;
            m_41721_(0);
        }
    }

    public void m_41643_(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
        CompoundTag modifiers = m_41784_().m_128469_("AttributeModifiers");
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("AttributeName", attribute.m_22087_());
        entry.m_128359_("Amount", String.valueOf(modifier.m_22218_()));
        entry.m_128359_("Slot", slot.name());
        modifiers.m_128365_(modifier.m_22209_().toString(), entry);
        tag.m_128365_("AttributeModifiers", modifiers);
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Ignores modifiers stored in the tag; Minecraft uses those instead of the item's own
        // whenever the tag holds any.
        return item.getAttributeModifiers(slot, this);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
