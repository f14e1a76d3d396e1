/*
 * Drives the TierEffects rules through real hits on a server level and checks the effects, health,
 * movement and attribute values left on the targets, along with the enchantment caps and ball
 * charges those rules read. Helpers build a player holding a given kind and tier, spawn zombies
 * that differ only in x, and send a damage amount from a player to a target. Config values are
 * static and shared between tests, so each change goes through with, which puts the old value back
 * afterwards.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.combat.TierEffects.*;
import static com.quavoza.arsenal.config.ArsenalConfig.*;
import static com.quavoza.arsenal.enchantment.ModEnchantments.*;
import static com.quavoza.arsenal.item.WeaponKind.*;
import static com.quavoza.arsenal.item.WeaponTier.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.*;
import com.quavoza.arsenal.registry.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.LivingEvent;
import org.junit.jupiter.api.*;

class TierEffectsTest {
    private final ServerLevel level = new ServerLevel(new MinecraftServer());

    {
        TestMod.boot();
        level.tick();
    }

    private Player player(WeaponKind kind, WeaponTier tier) {
        Player p = new Player(level, BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "P"));
        if (kind != null) p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get(kind, tier).get()));
        return p;
    }

    private Zombie zombie(double x) {
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_6034_(x, 1, 2.5);
        level.m_7967_(z);
        return z;
    }

    private Zombie hit(WeaponKind kind, WeaponTier tier) {
        return hit(player(kind, tier), zombie(1), 1);
    }

    private static <T extends LivingEntity> T hit(Player p, T target, float amount) {
        target.m_6469_(p.m_269291_().m_269075_(p), amount);
        return target;
    }

    /**
     * Sets the value only for the body and restores the old one in finally, so a failing assertion
     * cannot leave a changed setting behind for later tests.
     */
    private static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T set, Runnable body) {
        T old = value.get();
        value.set(set);
        try {
            body.run();
        } finally {
            value.set(old);
        }
    }

    @Test
    void hitsApplyTheirTierAndKindEffects() {
        assertEquals(2, hit(CLAWS, ICED_DRAGONBONE).m_21124_(f_19597_).m_19564_());
        with(ICED_DRAGONBONE_EFFECTS, false, () -> assertFalse(hit(CLAWS, ICED_DRAGONBONE).m_21023_(f_19597_)));
        var crack = ModEffects.ARMOR_FRACTURE.get();
        Player star = player(MORNING_STAR, IRON);
        Zombie z = zombie(1);
        // Six hits from one iron morning star land on the same zombie. The ARMOR_FRACTURE value
        // read back climbs 0, 1, 2, 3, 4 and then stays at 4.
        for (int level : new int[] {0, 1, 2, 3, 4, 4}) {
            assertEquals(level, hit(star, z, 1).m_21124_(crack).m_19564_());
        }
        assertTrue(hit(player(BALL_AND_CHAIN, IRON), player(null, null), 1).m_21023_(crack));
        assertFalse(hit(BALL_AND_CHAIN, IRON).m_21023_(crack));
        // The four entries are one with no fields, one with a non-numeric second field, one with
        // an unknown id and one well-formed poison entry. The bad entries must be skipped without
        // breaking the hit, so only f_19614_ shows up, with 60 and 1.
        with(EFFECTS.get("livingClaws"), List.of("bogus", "minecraft:weakness,x,0", "a:b,9,0", "minecraft:poison,60,1"), () -> {
            Zombie living = hit(LINKED_CLAWS, LIVING);
            var poison = living.m_21124_(f_19614_);
            assertTrue(poison.m_19557_() == 60 && poison.m_19564_() == 1 && !living.m_21023_(f_19613_));
            assertFalse(hit(CLAWS, IRON).m_21023_(f_19614_));
        });
    }

    @Test
    void scimitarNoLongerWeakensByDefault() {
        assertTrue(EFFECTS.get("scimitarHitExtra").get().isEmpty() && !EFFECTS.containsKey("scimitarHit"));
        Player p = player(null, null);
        Zombie z = zombie(1);
        ItemStack scimitar = player(SCIMITAR, DIAMOND).m_21205_();
        // hurtWithStack gets the scimitar stack directly while p holds nothing, so any effect must
        // come from the stack passed in and not from p's hand.
        Runnable swing = () -> hurtWithStack(scimitar, z, p.m_269291_().m_269075_(p), 2);
        swing.run();
        assertFalse(z.m_21023_(f_19613_));
        with(EFFECTS.get("scimitarHitExtra"), List.of("minecraft:weakness,100,0"), swing);
        assertTrue(z.m_21023_(f_19613_) && attackingStack(p).m_41619_());
    }

    private float[] chain() {
        Player p = player(SCIMITAR, ELECTRIC_DRAGONBONE);
        Zombie first = zombie(1), second = zombie(3), third = zombie(5);
        hit(p, first, 2);
        return new float[] {first.m_21223_(), second.m_21223_(), third.m_21223_(), p.m_21223_()};
    }

    @Test
    void electricChainLightningHops() {
        // With lightning off, the first zombie ends at 18 after the hit of 2, so the lightning
        // adds 5 more. The hops bring the second zombie to 16 and the third to 17, and the
        // attacker stays at 20. The zombies stand two apart at x 1, 3 and 5, so a range of 1.5
        // reaches neither neighbour.
        assertArrayEquals(new float[] {13, 16, 17, 20}, chain());
        with(CHAIN_LIGHTNING_RANGE, 1.5, () -> assertArrayEquals(new float[] {13, 20, 20, 20}, chain()));
        with(CHAIN_LIGHTNING, false, () -> assertEquals(18, chain()[0]));
    }

    @Test
    void aStunnedZombieKeepsOnlyItsFallUnlessBlacklisted() {
        Zombie z = zombie(1);
        Runnable tick = () -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(z));
        applyList("morningStarStun", z);
        z.m_20334_(0.3, -0.5, 0.2);
        tick.run();
        // The values 0.3, -0.5 and 0.2 go in and 0.5 comes back, which is the size of the -0.5
        // part alone.
        assertEquals(0.5, z.m_20184_().m_82553_());
        with(STUNNED_ENTITY_BLACKLIST, List.of("minecraft:zombie"), () -> {
            tick.run();
            // With the zombie blacklisted, a tick followed by a fresh apply must leave it without
            // STUNNED.
            applyList("morningStarStun", z);
            assertFalse(z.m_21023_(ModEffects.STUNNED.get()));
        });
    }

    @Test
    void effectsChangeAttributesOnlyWhileOn() {
        Zombie z = zombie(1);
        z.m_21051_(Attributes.f_22284_).m_22100_(10);
        Player star = player(MORNING_STAR, IRON);
        hit(star, z, 1);
        hit(star, z, 1);
        assertEquals(8, z.m_21133_(Attributes.f_22284_), 1e-9);
        applyList("morningStarStun", z);
        assertEquals(0, z.m_21133_(Attributes.f_22279_));
        with(STUNNED_ENTITY_BLACKLIST, List.of("minecraft:zombie"),
                () -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(z)));
        // After the blacklisted tick ends the stun, the value returns to 0.7, so the stun's change
        // is taken off rather than left in place.
        assertEquals(0.7, z.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void enchantmentsFollowTheSwitchesAsTheServerSent() {
        ItemStack ball = player(BALL_AND_CHAIN, IRON).m_21205_();
        ball.m_41663_(LONG_CHAIN.get(), 9);
        assertEquals(3, level(ball, LONG_CHAIN));
        try {
            // The map plays the part of values sent by a server: 0.0 turns a switch off, and
            // longChainMax raises the cap from 3 to 5.
            SyncedConfig.receive(Map.of("enchantment.luna", 0.0, "longChainMax", 5.0));
            assertFalse(enabled("luna") || LUNA.get().m_6592_());
            assertEquals(5, level(ball, LONG_CHAIN));
            SyncedConfig.receive(Map.of("enchantments", 0.0));
            assertEquals(0, level(ball, LONG_CHAIN));
        } finally {
            // Passing null drops the received values, so later tests read the local settings
            // again.
            SyncedConfig.receive(null);
        }
    }

    @Test
    void ballChargesSkipOnlyWithMatchingSet() {
        Player p = player(null, null);
        Item[] set = {Items.f_42479_, Items.f_42478_, Items.f_42477_, Items.f_42476_};
        // EquipmentSlot.values() lists both hands first, so i + 2 walks the four armour slots.
        for (int i = 0; i < 4; i++) p.m_8061_(EquipmentSlot.values()[i + 2], new ItemStack(set[i]));
        assertEquals(3, nextBallCharge(p, GOLD, 1));
        // With the set, GOLD at charge 1 gives 3. Turning matching armour bonuses off gives 2, so
        // the set skips exactly one step.
        with(MATCHING_ARMOR_BONUSES, false, () -> assertEquals(2, nextBallCharge(p, GOLD, 1)));
    }

    @Test
    void aLivingWeaponEvolvesAfterEnoughParasiteHealth() {
        assertFalse(isParasite(zombie(1)));
        with(PARASITE_MODS, List.of("minecraft"), () -> {
            Player p = player(CLAWS, LIVING);
            var tag = p.m_21205_().m_41784_();
            tag.m_128405_("Keep", 7);
            hit(p, zombie(1), 99);
            assertEquals(20, tag.m_128451_("srpkills"));
            tag.m_128405_("srpkills", 980);
            // The count is set to 980 so that one more hit of 20 crosses the point where the
            // weapon evolves, which the first hit alone did not reach.
            hit(p, zombie(1), 99);
            // The tag is read again from the held stack because evolving replaces the held weapon.
            // The Keep entry must carry over while srpkills is cleared.
            tag = p.m_21205_().m_41783_();
            assertEquals(SENTIENT, ((ArsenalWeaponItem) p.m_21205_().m_41720_()).tier());
            assertTrue(tag.m_128451_("Keep") == 7 && !tag.m_128441_("srpkills"));
        });
    }
}
