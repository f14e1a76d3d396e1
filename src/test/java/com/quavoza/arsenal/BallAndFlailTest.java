/*
 * Drives the ball and chain and the flail through a real server level. The player helper gives
 * every player a fresh level, places it at block (1,1,1) holding an iron-tier weapon, and spawns
 * zombies with 100 health at chosen block columns around it. tick moves time on by ticking the
 * level and then posting the player's end-phase tick event. Controls go straight to
 * CombatEvents.handleControl, and results are read back through ballThrow, ballSpinCharge,
 * holdsBallSpin and the health a zombie has lost from 100.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.combat.CombatEvents.*;
import static com.quavoza.arsenal.combat.TierEffects.nextBallCharge;
import static com.quavoza.arsenal.item.WeaponKind.*;
import static com.quavoza.arsenal.item.WeaponKind.MORNING_STAR;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.quavoza.arsenal.item.*;
import com.quavoza.arsenal.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.*;

class BallAndFlailTest {
    @BeforeAll
    static void boot() {
        TestMod.boot();
    }

    /**
     * Every player-based test uses the iron tier, looked up in ModItems by kind and tier.
     */
    static ServerPlayer player(WeaponKind kind) {
        return player(ModItems.get(kind, WeaponTier.IRON).get());
    }

    /** A server player at block (1,1,1) facing +z holding the item, its modifiers applied. */
    static ServerPlayer player(Item item) {
        // Each player gets its own new server and level, and the level is ticked once before the
        // player is made.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        level.tick();
        ServerPlayer p = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "P"));
        p.m_6034_(1.5, 1, 1.5);
        equip(p, MAINHAND, item);
        p.m_21204_().m_22178_(p.m_21205_().m_41638_(MAINHAND));
        level.m_7967_(p);
        return p;
    }

    static void equip(Player p, EquipmentSlot slot, Item item) {
        p.m_8061_(slot, new ItemStack(item));
    }

    /**
     * Spawns a zombie centred on block column (x, z) at y 1. Both 100s line up with lost(), which
     * subtracts the current value from 100, so lost() reads the damage taken.
     */
    static Zombie zombie(Player p, int x, int z) {
        Zombie e = EntityType.f_20501_.m_20615_(p.m_9236_());
        e.m_6034_(x + 0.5, 1, z + 0.5);
        e.m_21051_(Attributes.f_22276_).m_22100_(100);
        e.m_21153_(100);
        p.m_9236_().m_7967_(e);
        return e;
    }

    /**
     * Runs the held stack's use path for the main hand; this is how the ball's spin and the
     * flail's swing begin in these tests.
     */
    static void use(Player p) {
        p.m_21205_().m_41682_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
    }

    /** The host's ticks: time moves on, then the player's tick is posted. */
    static void tick(Player p, int ticks) {
        for (int i = 0; i < ticks; i++) {
            p.m_9236_().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    /**
     * The int code is narrowed to a byte because handleControl takes a byte.
     */
    static void control(Player p, int code, boolean pressed) {
        handleControl(p, (byte) code, pressed);
    }

    /**
     * A hit of 4 whose damage source is built on the attacker. The returned boolean is what the
     * spin-guard assertions check.
     */
    static boolean mobHits(LivingEntity victim, LivingEntity attacker) {
        return victim.m_6469_(victim.m_269291_().m_269333_(attacker), 4);
    }

    static float lost(LivingEntity e) {
        return 100 - e.m_21223_();
    }

    /**
     * Fills the inclusive box from (x0,y0,z0) to (x1,y1,z1) with one block type, which the wall
     * test uses to build a wall.
     */
    static void stone(Player p, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) p.m_9236_().m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
            }
        }
    }

    @Test
    void spinGuardBlocksMeleeWearsAndShovesButNotFallsNorWhileOut() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        ItemStack ball = p.m_21205_();
        ball.m_41663_(Enchantments.f_44980_, 2);
        use(p);
        Zombie front = zombie(p, 1, 2);
        // While the ball spins, neither the zombie ahead at (1,2) nor the one behind at (1,0)
        // lands its hit, and the player stays at 20.
        assertFalse(mobHits(p, front) || mobHits(p, zombie(p, 1, 0)));
        assertEquals(20, p.m_21223_());
        // The two blocked hits leave the ball with 4 damage, and the zombie ahead is pushed 1.4
        // along +z, away from the player.
        assertEquals(4, ball.m_41773_());
        assertEquals(1.4, front.m_20184_().f_82481_, 1e-6);
        // Knockback on the spinning player leaves its motion at zero, yet the next damage source,
        // which is not a melee hit, is still taken.
        p.m_147240_(1, 0, 1);
        assertEquals(0, p.m_20184_().m_82553_());
        assertTrue(p.m_6469_(p.m_269291_().m_268989_(), 4));
        // With the ball thrown out, using the weapon again still counts as holding the spin, but
        // the front zombie's hit now lands.
        control(p, 2, true);
        use(p);
        assertTrue(holdsBallSpin(p) && mobHits(p, front));
        p.m_5810_();
        // With an item equipped in the off hand, using the weapon no longer puts the player into
        // item use.
        equip(p, OFFHAND, Items.f_42000_);
        use(p);
        assertFalse(p.m_6117_());
    }

    @Test
    void spinHitsHalfEach31TickTurnAndChargesTheThrow() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        Zombie target = zombie(p, 1, 2);
        float full = (float) p.m_21133_(Attributes.f_22281_);
        use(p);
        // On the spin's first tick the zombie ahead loses half the attack damage. After 31 ticks
        // the charge is 1, and tick 32 starts a second turn, which raises the charge to 2 and
        // lands the second half hit.
        tick(p, 1);
        assertEquals(full / 2, lost(target), 0.01);
        tick(p, 30);
        assertEquals(1, ballSpinCharge(p));
        tick(p, 1);
        assertEquals(2, ballSpinCharge(p));
        assertEquals(full, lost(target), 0.01);
        // Another 31 ticks, a release and 5 idle ticks stay inside the 10-tick hold that the fade
        // test measures, so the throw uses the built-up charge. The first value reads 3 here
        // against 1 for an uncharged throw, and the charge drops to 0.
        tick(p, 31);
        p.m_5810_();
        tick(p, 5);
        control(p, 2, true);
        assertArrayEquals(new double[] {3, 12, 16, 16}, ballThrow(p), 0.01);
        assertEquals(0, ballSpinCharge(p));
    }

    @Test
    void clickThrowsAtOnceAndAgainWithoutAGap() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        p.m_146926_(-90);
        equip(p, OFFHAND, Items.f_42000_);
        // The throw starts on the press itself, with no tick in between, and it does not put the
        // player into item use.
        control(p, 2, true);
        assertArrayEquals(new double[] {1, 4, 16, 16}, ballThrow(p), 0.01);
        assertFalse(p.m_6117_());
        // A second press straight after the first: from then on the ball stays out through tick 31
        // and is gone on tick 32.
        control(p, 2, true);
        for (int i = 1; i < 32; i++) {
            tick(p, 1);
            assertNotNull(ballThrow(p));
        }
        tick(p, 1);
        assertNull(ballThrow(p));
        control(p, 2, true);
        // Logging out clears the player's throw at once.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        assertNull(ballThrow(p));
    }

    /**
     * An arrow at (x, 2, 3.5) with a small +z velocity, set up with the owner given, or with null.
     */
    static Projectile arrow(Player p, double x, Player owner) {
        Projectile a = EntityType.f_20548_.m_20615_(p.m_9236_());
        a.m_6034_(x, 2, 3.5);
        a.m_20334_(0, 0, 0.06);
        a.m_5602_(owner);
        p.m_9236_().m_7967_(a);
        return a;
    }

    /**
     * Two ownerless arrows and one owned by the player are spawned: one ownerless arrow in the
     * ball's path, the player's own just beside it, and a fast one at x -1.4 moving 3 per tick
     * along -x. After 16 ticks of flight both ownerless arrows are gone and the player's own
     * survives. The zombie at z 4 loses exactly one attack damage.
     */
    @Test
    void thrownBallSmashesOthersProjectilesAndHitsFoesOnce() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        Projectile foreign = arrow(p, 1.5, null);
        Projectile own = arrow(p, 1.7, p);
        Projectile fast = arrow(p, -1.4, null);
        fast.m_20334_(-3, 0, 0);
        Zombie foe = zombie(p, 1, 4);
        control(p, 2, true);
        tick(p, 16);
        assertFalse(foreign.m_6084_() || fast.m_6084_());
        assertTrue(own.m_6084_());
        assertEquals(p.m_21133_(Attributes.f_22281_), lost(foe), 0.01);
    }

    @Test
    void aBallSwitchedAwayOrShieldedInFlightStrikesNoMore() {
        // The test runs twice. In one run the main hand swaps to a netherite morning star two
        // ticks into the flight, and in the other the off-hand item is raised. In both runs the
        // throw is gone 14 ticks later and the zombie at z 4 is untouched.
        for (boolean shielded : new boolean[] {false, true}) {
            ServerPlayer p = player(BALL_AND_CHAIN);
            Zombie foe = zombie(p, 1, 4);
            control(p, 2, true);
            tick(p, 2);
            if (shielded) {
                equip(p, OFFHAND, Items.f_42740_);
                p.m_6672_(InteractionHand.OFF_HAND);
            } else {
                equip(p, MAINHAND, ModItems.get(MORNING_STAR, WeaponTier.NETHERITE).get());
            }
            tick(p, 14);
            assertNull(ballThrow(p));
            assertEquals(0, lost(foe));
        }
    }

    @Test
    void wallCutsAThrowShortButNotItsTurn() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        // A stone wall three wide and three high across z 2, one block ahead of the player at z
        // 1.5, makes the press return {1, 0.25, 4, 16}. The clear throw in the click test returned
        // {1, 4, 16, 16}, so the fourth value stays 16.
        stone(p, 0, 1, 2, 2, 3, 2);
        control(p, 2, true);
        assertArrayEquals(new double[] {1, 0.25, 4, 16}, ballThrow(p), 1e-9);
    }

    @Test
    void segmentDistances() {
        Vec3 o = Vec3.f_82478_;
        Vec3 z4 = new Vec3(0, 0, 4);
        Vec3 pt = new Vec3(0, 3, 6);
        // segmentDistanceSqr takes two segments as end pairs and returns the square of the gap
        // between them. Crossing segments give 0, and parallel segments one apart give 1. The
        // zero-length segment at (0,3,6) measures to the end (0,0,4), 9 + 4 = 13, in either
        // argument order. For the last pair the nearest points are (2,0,-1) and (2,0,0), giving 1.
        assertEquals(0, segmentDistanceSqr(o, z4, new Vec3(-2, 0, 2), new Vec3(2, 0, 2)), 1e-9);
        assertEquals(1, segmentDistanceSqr(o, z4, new Vec3(1, 0, 0), new Vec3(1, 0, 4)), 1e-9);
        assertEquals(13, segmentDistanceSqr(o, z4, pt, pt), 1e-9);
        assertEquals(13, segmentDistanceSqr(pt, pt, o, z4), 1e-9);
        assertEquals(1, segmentDistanceSqr(o, new Vec3(4, 0, 0), new Vec3(2, 0, -1), new Vec3(3, 0, -3)), 1e-9);
    }

    @Test
    void chargesSkipTwoWithOwnMetalSetAndFadeAfterTenTicks() {
        ServerPlayer p = player(BALL_AND_CHAIN);
        // nextBallCharge raises the charge by one and stops at 3. With the four armour slots
        // filled, a gold-tier ball jumps from 1 straight to 3 while 0 still goes to 1, and an
        // iron-tier ball still goes from 1 to 2.
        assertEquals(2, nextBallCharge(p, WeaponTier.GOLD, 1));
        assertEquals(3, nextBallCharge(p, WeaponTier.GOLD, 3));
        equip(p, HEAD, Items.f_42476_);
        equip(p, CHEST, Items.f_42477_);
        equip(p, LEGS, Items.f_42478_);
        equip(p, FEET, Items.f_42479_);
        assertEquals(1, nextBallCharge(p, WeaponTier.GOLD, 0));
        assertEquals(3, nextBallCharge(p, WeaponTier.GOLD, 1));
        assertEquals(2, nextBallCharge(p, WeaponTier.IRON, 1));
        // One spin tick gives charge 1. After release the charge holds for 10 ticks and is 0 on
        // the 11th.
        use(p);
        tick(p, 1);
        p.m_5810_();
        tick(p, 10);
        assertEquals(1, ballSpinCharge(p));
        tick(p, 1);
        assertEquals(0, ballSpinCharge(p));
    }

    @Test
    void flailHitsItsRingOncePerSwing() {
        ServerPlayer p = player(FLAIL);
        // The zombie two blocks to the side, at (3,1), lies within the flail's reach. It loses 5
        // within the first 17 ticks and 5 more on the 18th. The zombie four blocks ahead, at
        // (1,5), takes nothing.
        Zombie near = zombie(p, 3, 1);
        Zombie far = zombie(p, 1, 5);
        use(p);
        tick(p, 17);
        assertEquals(5, lost(near), 0.01);
        tick(p, 1);
        assertEquals(10, lost(near), 0.01);
        assertEquals(0, lost(far));
    }
}
