/*
 * One Arsenal weapon: a kind in a material tier. Durability comes from the tier. The main-hand
 * attack damage and speed come from the kind's base figures and the tier's attack bonus, and are
 * computed each time the modifiers are read, so the config's per-weapon damage and speed
 * multipliers (synced from the server) apply at once to stacks that already exist. A multiplier
 * scales the whole value the player ends up with, the player's own base included. The item's name
 * is the tier's display name followed by the kind's name.
 */
package com.quavoza.arsenal.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.quavoza.arsenal.client.ClientControls;
import com.quavoza.arsenal.config.SyncedConfig;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** A weapon of one kind and tier. */
public class ArsenalWeaponItem extends TieredItem {
    /** The player's base attack damage and attack speed, which the multipliers scale too. */
    private static final double PLAYER_DAMAGE = 1.0;
    private static final double PLAYER_SPEED = 4.0;

    private final WeaponKind kind;
    private final WeaponTier tier;

    public ArsenalWeaponItem(WeaponKind kind, WeaponTier tier) {
        super(tier.material, new Item.Properties());
        this.kind = kind;
        this.tier = tier;
    }

    public WeaponKind kind() {
        return kind;
    }

    public WeaponTier tier() {
        return tier;
    }

    /** Whether the off hand holds a shield-type item, which then owns the right-click. */
    public static boolean offhandGuard(Player player) {
        return player.m_21206_().m_41720_() instanceof ShieldItem;
    }

    /**
     * Use held from the main hand: spins the ball (only with the other hand empty) or the flail,
     * raises dual scimitars, and readies the blade staff and the ram (the ram with the other hand
     * empty). A shield-type off hand keeps the right-click: PASS.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ItemStack other = player.m_21206_();
        boolean held = hand == InteractionHand.MAIN_HAND && !offhandGuard(player) && switch (kind) {
            case BALL_AND_CHAIN, BATTERING_RAM -> other.m_41619_();
            case SCIMITAR -> other.m_41720_() instanceof ArsenalWeaponItem off && off.kind == WeaponKind.SCIMITAR;
            case FLAIL, BLADE_STAFF -> true;
            default -> false;
        };
        if (!held) {
            return InteractionResultHolder.m_19098_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Uses last while held; the morning star's use is its held charge (CombatEvents starts it). */
    @Override
    public int m_8105_(ItemStack stack) {
        return kind == WeaponKind.CLAWS || kind == WeaponKind.LINKED_CLAWS ? 0 : 72000;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) {
            return super.m_7167_(slot);
        }
        double damage = (PLAYER_DAMAGE + kind.attackDamage + tier.material.m_6631_())
                * SyncedConfig.damageMultiplier(kind.id) - PLAYER_DAMAGE;
        double speed = (PLAYER_SPEED + kind.attackSpeed) * SyncedConfig.speedMultiplier(kind.id) - PLAYER_SPEED;
        return ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damage,
                        AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speed,
                        AttributeModifier.Operation.ADDITION));
    }

    /** On the client: the arm poses of this weapon's kind. */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(ClientControls.extensions(kind));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_(tier.displayName() + " " + kind.displayName);
    }
}
