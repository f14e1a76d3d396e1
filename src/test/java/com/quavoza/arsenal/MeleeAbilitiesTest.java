/*
 * Drives each weapon kind's melee abilities against zombies placed at offsets from a test player.
 * The player, zombie, stone, control, tick, use, mobHits and lost helpers come from
 * BallAndFlailTest. An ability is charged by pressing a numbered control, ticking, then releasing
 * it. Expected losses are written as multiples of `damage`, which ParityRules computes from the
 * f_22281_ attribute for the main-hand stack. `lost` is cumulative per victim, which the claws
 * test relies on.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.BallAndFlailTest.*;
import static com.quavoza.arsenal.combat.CombatEvents.*;
import static com.quavoza.arsenal.item.WeaponKind.*;
import static com.quavoza.arsenal.item.WeaponKind.MORNING_STAR;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quavoza.arsenal.combat.*;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.*;

class MeleeAbilitiesTest {
    @BeforeAll
    static void boot() {
        TestMod.boot();
    }

    /** A morning star held for the ticks, with a full attack-strength ticker. */
    static void star(Player p, int held) throws ReflectiveOperationException {
        // Writes 100 into the private LivingEntity field f_20922_ through reflection, then holds
        // control 7 for `held` ticks. With `held` 0 this is a press followed straight away by a
        // release.
        var ticker = LivingEntity.class.getDeclaredField("f_20922_");
        ticker.setAccessible(true);
        ticker.setInt(p, 100);
        control(p, 7, true);
        tick(p, held);
        control(p, 7, false);
    }

    static float hit(LivingEntity victim, Player p) {
        // Deals 4 points through a damage source built for p, then returns the victim's total loss
        // so far.
        victim.m_6469_(victim.m_269291_().m_269075_(p), 4);
        return lost(victim);
    }

    static double damage(Player p) {
        return ParityRules.attribute(p, p.m_21205_(), Attributes.f_22281_);
    }

    @Test
    void scimitarsGuardTheFrontAndCounterBashTheNearestFoe() {
        // Two scimitars are raised with `use`: the zombie in front at (1,3) cannot hit, but the
        // one at (1,0) can. Control 16 then bashes the nearest foe at (1,2) for 2 × damage ×
        // SCIMITAR_COUNTER_MULTIPLIER, plays the bash sound and spends the charge.
        ServerPlayer p = player(SCIMITAR);
        equip(p, OFFHAND, ModItems.get(SCIMITAR, WeaponTier.IRON).get());
        Zombie attacker = zombie(p, 1, 3);
        Zombie target = zombie(p, 1, 2);
        use(p);
        assertFalse(mobHits(p, attacker));
        assertTrue(mobHits(p, zombie(p, 1, 0)));
        control(p, 16, true);
        assertEquals(2 * damage(p) * ArsenalConfig.SCIMITAR_COUNTER_MULTIPLIER.get(), lost(target), 0.02);
        assertTrue(p.m_9236_().played.contains(ModSounds.SCIMITAR_BASH.get()));
        assertFalse(ScimitarCounter.isCharged(p));
    }

    @Test
    void morningStarTapHitsAtTheMomentsStrength() {
        ServerPlayer p = player(MORNING_STAR);
        Zombie target = zombie(p, 1, 3);
        // The strength is sampled before a four-tick tap. The expected loss is damage × (0.2 +
        // 0.8·s²), so s = 0.5 gives 0.4 × damage and s = 1 gives full damage.
        float s = p.m_36403_(0.5F);
        control(p, 7, true);
        tick(p, 4);
        control(p, 7, false);
        assertEquals(damage(p) * (0.2 + s * s * 0.8), lost(target), 0.01);
    }

    @Test
    void fullChargeSmashesTheFloorX2AndWallsShelter() throws Exception {
        ServerPlayer p = player(MORNING_STAR);
        // A stone floor is laid plus a wall at z = 4, which stands between `near` (z = 3) and
        // `walled` (z = 5). Looking 55° down and charging 45 ticks smashes the floor: `near` loses
        // twice the damage and `walled` nothing.
        stone(p, -1, 0, 0, 3, 0, 6);
        stone(p, -1, 1, 4, 3, 3, 4);
        Zombie near = zombie(p, 1, 3);
        Zombie walled = zombie(p, 1, 5);
        p.m_146926_(55);
        star(p, 45);
        assertEquals(2 * damage(p), lost(near), 0.05);
        assertEquals(0, lost(walled));
        assertFalse(p.m_6117_());
    }

    @Test
    void aimedSmashInAirOrOnAFoe() {
        ServerPlayer p = player(MORNING_STAR);
        Zombie near = zombie(p, 1, 3);
        p.m_146926_(-35);
        // Looking up at pitch -35 gives kind 2 with radius 1.8, reaching only `near`. The
        // arguments (3, 1, 1) give 1.875 × 0.6 = 1.125. At level pitch the kind is 0, with `near`
        // first.
        SmashImpact air = smashImpact(p, 3, 4, 0);
        assertEquals(2, air.kind);
        assertEquals(1.8, air.radius, 1e-9);
        assertEquals(List.of(near), air.targets);
        assertEquals(1.875 * 0.6, smashImpact(p, 3, 1, 1).radius, 1e-9);
        p.m_146926_(0);
        SmashImpact direct = smashImpact(p, 3, 4, 0);
        assertEquals(0, direct.kind);
        assertEquals(near, direct.targets.get(0));
        assertEquals(2, morningStarQuarters(20, 40));
    }

    @Test
    void classicSweepIsFlatWidensAndStopsAtWalls() throws Exception {
        ServerPlayer p = player(MORNING_STAR);
        stone(p, 2, 1, 1, 2, 2, 3);
        Zombie ahead = zombie(p, 1, 3);
        Zombie walled = zombie(p, 3, 2);
        Zombie side = zombie(p, -1, 2);
        p.m_146926_(55);
        boolean aimed = ArsenalConfig.MORNING_STAR_AIMED_SMASH.get();
        try {
            // Switches aimed smash off only for the charge and restores the setting in finally.
            // The classic sweep then hits `ahead` and `side` for the same double damage, but not
            // the zombie behind the stone at x = 2.
            ArsenalConfig.MORNING_STAR_AIMED_SMASH.set(false);
            star(p, 45);
        } finally {
            ArsenalConfig.MORNING_STAR_AIMED_SMASH.set(aimed);
        }
        assertEquals(2 * damage(p), lost(ahead), 0.05);
        assertEquals(lost(ahead), lost(side));
        assertEquals(0, lost(walled));
        p.m_146926_(-35);
        assertEquals(List.of(ahead), classicSweep(p, 3, 1, 0));
    }

    @Test
    void bulwarkPunchesAndRaisedHalvesHits() throws Exception {
        ServerPlayer p = player(ModItems.SUN_WAR.get());
        Zombie target = zombie(p, 1, 3);
        // A bulwark press through control 8 deals nothing until release, then deals bulwarkDamage.
        // With the bulwark raised, after a mob hit m_21223_ reads 18 and m_147240_(1,0,1) leaves
        // m_20184_ at length 0.
        star(p, 0);
        control(p, 8, true);
        assertEquals(0, lost(target));
        control(p, 8, false);
        assertEquals(bulwarkDamage(p), lost(target), 0.01);
        use(p);
        mobHits(p, target);
        p.m_147240_(1, 0, 1);
        assertEquals(18, p.m_21223_());
        assertEquals(0, p.m_20184_().m_82553_());
    }

    @Test
    void bladeStaffSplashStopsAtWallsAndHeldTurnsHits() {
        ServerPlayer p = player(BLADE_STAFF);
        Zombie struck = zombie(p, 1, 2);
        Zombie open = zombie(p, 3, 2);
        Zombie walled = zombie(p, 1, 4);
        stone(p, 0, 1, 3, 2, 2, 3);
        // The direct hit costs `struck` 4, the zombie at (3,2) takes a splash of 2, and the one
        // behind the stone wall takes none.
        assertEquals(4, hit(struck, p));
        assertEquals(2, lost(open));
        assertEquals(0, lost(walled));
        // Held up, the staff turns the next mob hit. This costs 1 on the staff's m_41773_ value
        // and plays only the reflect sound.
        use(p);
        assertFalse(mobHits(p, open));
        assertEquals(1, p.m_21205_().m_41773_());
        assertEquals(List.of(ModSounds.BLADE_STAFF_REFLECT.get()), p.m_9236_().played);
    }

    @Test
    void theServerFlagsTheStackOnlyWhileItsAbilityRuns() {
        ServerPlayer p = player(MORNING_STAR);
        ItemStack star = p.m_21205_();
        control(p, 7, true);
        tick(p, 1);
        // The ArsenalActive flag appears while the star charges. Switching to a flail clears the
        // star's tag entirely, and after `use` the new main-hand item carries the flag.
        assertTrue(star.m_41783_().m_128471_("ArsenalActive"));
        equip(p, MAINHAND, ModItems.get(FLAIL, WeaponTier.IRON).get());
        tick(p, 1);
        assertNull(star.m_41783_());
        p.m_5810_();
        use(p);
        tick(p, 1);
        assertTrue(p.m_21205_().m_41783_().m_128471_("ArsenalActive"));
    }

    @Test
    void clawsHitX1_5EveryThirdHitOfACombo() {
        ServerPlayer p = player(CLAWS);
        Zombie target = zombie(p, 1, 2);
        // Cumulative losses of 4, 8, 14, 18: the third hit of the combo deals 6, which is 4 × 1.5.
        // After 21 idle ticks the combo restarts, so two more plain hits bring the total to 26.
        for (float total : new float[] {4, 8, 14, 18}) assertEquals(total, hit(target, p));
        tick(p, 21);
        hit(target, p);
        assertEquals(26, hit(target, p));
    }

    @Test
    void ramBreaksStoneAndCrashesIntoAFoe() {
        ServerPlayer p = player(BATTERING_RAM);
        // The player stands at (1.5, 0.5, 1.5) facing a single stone block at (1,1,2). One tick of
        // control 3 breaks that block. A zombie then placed there is not hit on the next tick;
        // pressing again and waiting two ticks deals full damage.
        p.m_6034_(1.5, 0.5, 1.5);
        stone(p, 1, 1, 2, 1, 1, 2);
        control(p, 3, true);
        tick(p, 1);
        assertTrue(p.m_9236_().m_46859_(new BlockPos(1, 1, 2)));
        Zombie foe = zombie(p, 1, 2);
        tick(p, 1);
        assertEquals(0, lost(foe));
        control(p, 3, true);
        tick(p, 2);
        assertEquals(damage(p), lost(foe), 0.01);
    }

    @Test
    void hitsPostAttackAndCritEvents() throws Exception {
        ServerPlayer p = player(MORNING_STAR);
        Zombie plain = zombie(p, 1, 3);
        star(p, 0);
        assertEquals(damage(p), lost(plain), 0.01);
        // An AttackEntityEvent posted for this player comes back cancelled.
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, plain)));
        plain.m_146870_();
        Zombie crit = zombie(p, 1, 3);
        Consumer<CriticalHitEvent> allow = e -> e.setResult(Event.Result.ALLOW);
        Consumer<AttackEntityEvent> cancel = e -> e.setCanceled(true);
        // With critical hits allowed, the hit deals 1.5 × damage. The second listener cancels
        // attack events and so stops the next charged hit, which leaves the total at 1.5 × damage.
        // Both listeners are removed in finally.
        MinecraftForge.EVENT_BUS.addListener(allow);
        try {
            star(p, 0);
            assertEquals(damage(p) * 1.5, lost(crit), 0.01);
            MinecraftForge.EVENT_BUS.addListener(cancel);
            star(p, 0);
            assertEquals(damage(p) * 1.5, lost(crit), 0.01);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(allow);
            MinecraftForge.EVENT_BUS.unregister(cancel);
        }
    }
}
