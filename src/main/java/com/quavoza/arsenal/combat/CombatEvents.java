/*
 * The server's side of Arsenal's weapon abilities. ArsenalMod hands it the Forge events it listens
 * to (a true result cancels the event) and the network hands it each client control: 2 throws the
 * ball, 3 starts (true) or stops (false) a ram charge, 7 holds (true) and releases (false) the
 * morning star, 8 strikes the bulwark punch on release, 16 bashes out of the dual-scimitar guard.
 * What must last between ticks (the ball's spin charge and throws, the held morning star, the ram
 * charge, the flail's next turn) is kept per player in a weak map and advanced by onPlayerTick on
 * the level's game time; onLoggedOut drops it.
 * Arsenal's own hits go as vanilla's attack does: an AttackEntityEvent first (a cancel stops the
 * hit), a CriticalHitEvent (a crit another listener allows multiplies the damage), then the hurt,
 * made through TierEffects.hurtWithStack so the weapon's effects apply to whichever hand swings.
 * The geometry (pick along the look, walls that shelter, segment distances) is worked out here
 * on the level's blocks and entities.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.compat.WorldEquipmentCompat;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.enchantment.ModEnchantments;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.network.ModNetwork;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** Weapon abilities on the server: controls, guards, spins, throws, smashes and hit rules. */
public final class CombatEvents {
    /** Control codes, as ClientControls sends them. */
    public static final byte BALL_THROW = 2;
    public static final byte RAM = 3;
    public static final byte MORNING_STAR = 7;
    public static final byte BULWARK = 8;
    public static final byte SCIMITAR_BASH = 16;

    /** Ticks a let-go spin keeps its charge for the next throw. */
    private static final int CHARGE_HOLD_TICKS = 10;
    /** Ticks of a full throw, and the wait from one throw to the next. */
    private static final int THROW_TICKS = 16;
    /** The most a projectile moves in a tick (a full crossbow or bow shot is about 3 blocks). */
    private static final double PROJECTILE_STEP = 4.0;
    /** A morning star let go within this many ticks is a tap. */
    private static final int TAP_TICKS = 5;
    /** Height of the ball's chain hand above the feet: throws start here. */
    public static final double WAIST = 1.25;
    private static final double SPLASH_RADIUS = 2.5;
    private static final float SPLASH_SHARE = 0.5F;
    /** Damage factor of every third claw hit in a combo. */
    private static final float CLAW_COMBO = 1.5F;
    /** Damage the Sun-War Bulwark's punch adds to the player's own. */
    private static final float BULWARK_PUNCH = 5.0F;
    private static final int RAM_TICKS = 40;
    private static final double RAM_SPEED = 0.6;
    /** Hardest block (stone is 1.5) a charging ram breaks. */
    private static final float RAM_MAX_HARDNESS = 2.0F;

    /** An aimed morning star smash: where it landed (0 a foe, 1 a block, 2 the air), its reach and what it hits. */
    public static final class SmashImpact {
        public final int kind;
        public final double radius;
        public final List<LivingEntity> targets;
        public final Vec3 centre;
        public final Direction face;

        SmashImpact(int kind, double radius, List<LivingEntity> targets, Vec3 centre, Direction face) {
            this.kind = kind;
            this.radius = radius;
            this.targets = targets;
            this.centre = centre;
            this.face = face;
        }
    }

    /** A ball in flight: reach is how far it gets (cut short by walls), ticks how long it is out. */
    private record Flight(long start, int charge, double reach, int ticks, Vec3 direction) {}

    /** What the server keeps per player between ticks. */
    private static final class State {
        int charge;
        long spunAt = Long.MIN_VALUE / 2;
        long nextTurn;
        Flight flight;
        long readyAt = Long.MIN_VALUE / 2;
        boolean queued;
        final Set<Entity> struck = new HashSet<>();
        long starFrom = -1;
        long ramFrom = -1;
        long flailNext;
        ItemStack active;
    }

    private static final Map<Player, State> STATES = new WeakHashMap<>();
    /** Set while Arsenal posts its own AttackEntityEvent, which onAttackEntity lets through. */
    private static boolean ownAttack;
    /** Set while a blade staff splash lands, so the splash does not splash again. */
    private static boolean splashing;

    // --- controls and ticks -----------------------------------------------

    /** A control from the player's client; see the file comment for the codes. */
    public static void handleControl(Player player, byte code, boolean pressed) {
        if (player.m_9236_().f_46443_ || ParityRules.disabled(player)) {
            return;
        }
        State s = state(player);
        long now = player.m_9236_().m_46467_();
        ItemStack main = player.m_21205_();
        switch (code) {
            case BALL_THROW -> {
                if (!pressed || kind(main) != WeaponKind.BALL_AND_CHAIN || conventionalShieldOwnsInput(player)) return;
                // A click while the ball is out (or before the next throw is ready) throws when it can.
                if (s.flight != null || now < s.readyAt) s.queued = true;
                else throwBall(player, s, now);
            }
            case RAM -> s.ramFrom = pressed && kind(main) == WeaponKind.BATTERING_RAM
                    && player.m_21206_().m_41619_() ? now : -1;
            case MORNING_STAR -> {
                if (kind(main) != WeaponKind.MORNING_STAR) {
                    s.starFrom = -1;
                } else if (pressed && s.starFrom < 0) {
                    s.starFrom = now;
                    player.m_6672_(InteractionHand.MAIN_HAND);
                } else if (!pressed && s.starFrom >= 0) {
                    long held = now - s.starFrom;
                    s.starFrom = -1;
                    if (player.m_6117_() && player.m_21211_() == main) player.m_5810_();
                    morningStar(player, main, morningStarQuarters(held, chargeTicks()));
                }
            }
            case BULWARK -> {
                LivingEntity target = pressed || main.m_41720_() != ModItems.SUN_WAR.get()
                        ? null : lookedAt(player, reach(player));
                if (target != null) {
                    strike(player, main, target, bulwarkDamage(player) * strengthFactor(player), vanillaCrit(player));
                    target.m_147240_(0.8, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
                    player.m_36334_();
                }
            }
            case SCIMITAR_BASH -> {
                LivingEntity target = pressed && kind(main) == WeaponKind.SCIMITAR
                        && kind(player.m_21206_()) == WeaponKind.SCIMITAR ? nearestAhead(player, reach(player)) : null;
                if (target != null) {
                    // Both blades land; ScimitarCounter multiplies the hit when a block readied it.
                    float both = (float) (ParityRules.attribute(player, main, Attributes.f_22281_)
                            + ParityRules.attribute(player, player.m_21206_(), Attributes.f_22281_));
                    strike(player, main, target, both, false);
                    player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.SCIMITAR_BASH.get(),
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                    player.m_36334_();
                }
            }
            default -> {
            }
        }
    }

    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        Level level = player.m_9236_();
        if (level.f_46443_) {
            return;
        }
        State s = state(player);
        long now = level.m_46467_();
        ItemStack main = player.m_21205_();
        if (ballSpinning(player)) {
            spin(player, s, main, now);
        }
        if (s.flight != null) {
            fly(player, s, now);
        }
        if (s.flight == null && s.queued && now >= s.readyAt) {
            s.queued = false;
            if (kind(main) == WeaponKind.BALL_AND_CHAIN && !conventionalShieldOwnsInput(player)) throwBall(player, s, now);
        }
        boolean flailing = player.m_6117_() && player.m_7655_() == InteractionHand.MAIN_HAND
                && kind(player.m_21211_()) == WeaponKind.FLAIL && !ArsenalWeaponItem.offhandGuard(player);
        if (flailing && now >= s.flailNext) {
            s.flailNext = now + ChainWeaponStats.swingIntervalTicks(player, main);
            float damage = (float) ParityRules.attribute(player, main, Attributes.f_22281_);
            for (LivingEntity target : around(player, ChainWeaponStats.flailReach(player, main))) {
                strike(player, main, target, damage, false);
            }
        }
        if (s.ramFrom >= 0) {
            if (kind(main) != WeaponKind.BATTERING_RAM) {
                s.ramFrom = -1;
            } else if (now - s.ramFrom > RAM_TICKS) {
                // The charge has run its time: the client ends it as after a crash, with no shake.
                s.ramFrom = -1;
                if (player instanceof ServerPlayer sp) ModNetwork.sendFx(sp, (byte) 3, sp.m_19879_(), 0);
            } else {
                ram(player, s, main);
            }
        }
        if (s.starFrom >= 0 && kind(main) != WeaponKind.MORNING_STAR) {
            s.starFrom = -1;
        }
        if (s.starFrom >= 0 && (now - s.starFrom) % 4 == 0
                && level instanceof ServerLevel server && player instanceof ServerPlayer sp) {
            VisualEffects.morningStarCharge(server, sp, Math.min(1.0, (now - s.starFrom) / (double) chargeTicks()));
        }
        boolean guarding = player.m_6117_() && player.m_21211_() == main && kind(main) == WeaponKind.BLADE_STAFF;
        markActive(s, s.starFrom >= 0 || s.ramFrom >= 0 || flailing || guarding ? main : ItemStack.f_41583_);
    }

    /** The ArsenalActive flag goes on the stack whose running ability the server keeps, and off the one before. */
    private static void markActive(State s, ItemStack stack) {
        if (s.active == stack) return;
        if (s.active != null) s.active.m_41749_("ArsenalActive");
        s.active = stack.m_41619_() ? null : stack;
        if (s.active != null) stack.m_41784_().m_128379_("ArsenalActive", true);
    }

    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        State s = STATES.remove(event.getEntity());
        if (s != null) markActive(s, ItemStack.f_41583_);
    }

    public static boolean onEntityJoin(EntityJoinLevelEvent event) {
        WorldEquipmentCompat.onEntityJoin(event);
        return false;
    }

    // --- ball and chain ---------------------------------------------------

    /** Use is held on a main-hand ball (the client reads this for every player). */
    public static boolean holdsBallSpin(Player player) {
        return player.m_6117_() && player.m_7655_() == InteractionHand.MAIN_HAND
                && kind(player.m_21211_()) == WeaponKind.BALL_AND_CHAIN;
    }

    /** The ball is being spun, not thrown. */
    public static boolean ballSpinning(Player player) {
        return holdsBallSpin(player) && ballThrow(player) == null && !ParityRules.disabled(player);
    }

    /** The spin's charge, kept for a short while after letting go; 0 without one. */
    public static int ballSpinCharge(Player player) {
        State s = STATES.get(player);
        return s == null || player.m_9236_().m_46467_() - s.spunAt > CHARGE_HOLD_TICKS ? 0 : s.charge;
    }

    /** The throw in flight as {charge, reach, ticks out, ticks until the next throw}, or null. */
    public static double[] ballThrow(Player player) {
        State s = STATES.get(player);
        Flight f = s == null ? null : s.flight;
        return f == null ? null : new double[] {f.charge, f.reach, f.ticks, THROW_TICKS};
    }

    /** How hard a spinning ball shoves the attacker it blocks, by Knockback level. */
    public static float guardKnockback(int level) {
        return 0.7F * level;
    }

    /** A shield-type item raised in the off hand owns the player's clicks. */
    public static boolean conventionalShieldOwnsInput(Player player) {
        return ArsenalWeaponItem.offhandGuard(player) && player.m_6117_()
                && player.m_7655_() == InteractionHand.OFF_HAND;
    }

    /** Squared distance between the segments p1-q1 and p2-q2 (either may be a point). */
    public static double segmentDistanceSqr(Vec3 p1, Vec3 q1, Vec3 p2, Vec3 q2) {
        Vec3 d1 = q1.m_82546_(p1);
        Vec3 d2 = q2.m_82546_(p2);
        Vec3 r = p1.m_82546_(p2);
        double a = d1.m_82526_(d1);
        double e = d2.m_82526_(d2);
        double f = d2.m_82526_(r);
        double s;
        double t;
        if (a < 1.0e-12 && e < 1.0e-12) {
            return r.m_82526_(r);
        } else if (a < 1.0e-12) {
            s = 0.0;
            t = Mth.m_14008_(f / e, 0.0, 1.0);
        } else {
            double c = d1.m_82526_(r);
            if (e < 1.0e-12) {
                t = 0.0;
                s = Mth.m_14008_(-c / a, 0.0, 1.0);
            } else {
                double b = d1.m_82526_(d2);
                double denom = a * e - b * b;
                s = denom > 1.0e-12 ? Mth.m_14008_((b * f - c * e) / denom, 0.0, 1.0) : 0.0;
                t = (b * s + f) / e;
                if (t < 0.0) {
                    t = 0.0;
                    s = Mth.m_14008_(-c / a, 0.0, 1.0);
                } else if (t > 1.0) {
                    t = 1.0;
                    s = Mth.m_14008_((b - c) / a, 0.0, 1.0);
                }
            }
        }
        return p1.m_82549_(d1.m_82490_(s)).m_82557_(p2.m_82549_(d2.m_82490_(t)));
    }

    /** One tick of spinning: a half-damage hit all round at each turn, and the charge rising per turn. */
    private static void spin(Player player, State s, ItemStack ball, long now) {
        if (now - s.spunAt > CHARGE_HOLD_TICKS) {
            // A fresh spin: the first turn comes at once. A spin taken up again keeps its pace.
            s.charge = 0;
            s.nextTurn = now;
        }
        s.spunAt = now;
        if (now < s.nextTurn) {
            return;
        }
        s.nextTurn = now + ChainWeaponStats.ballSpinTicks(player, ball);
        int before = s.charge;
        s.charge = TierEffects.nextBallCharge(player, ((ArsenalWeaponItem) ball.m_41720_()).tier(), before);
        if (s.charge == 3 && before < 3 && player.m_9236_() instanceof ServerLevel level
                && player instanceof ServerPlayer sp) {
            VisualEffects.ballFullCharge(level, sp);
        }
        float damage = (float) ParityRules.attribute(player, ball, Attributes.f_22281_) / 2.0F;
        for (LivingEntity target : around(player, ChainWeaponStats.ballSpinReach(ball))) {
            if (strike(player, ball, target, damage, false)) {
                target.m_147240_(0.5, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
            }
        }
    }

    /** Lets the ball fly with the spin's charge (at least 1), spending the charge. */
    private static void throwBall(Player player, State s, long now) {
        ItemStack ball = player.m_21205_();
        int charge = Math.max(1, ballSpinCharge(player));
        s.charge = 0;
        s.spunAt = Long.MIN_VALUE / 2;
        if (player.m_6117_() && player.m_21211_() == ball) {
            player.m_5810_();
        }
        Vec3 direction = flatLook(player);
        Vec3 from = player.m_20182_().m_82520_(0.0, WAIST, 0.0);
        double reach = ChainWeaponStats.throwReach(ball, charge);
        double stop = BallPath.stopDistance(player.m_9236_(), from, direction, reach, BallPath.crashRadius(charge));
        s.flight = new Flight(now, charge, stop, BallPath.throwDuration(THROW_TICKS, stop, reach), direction);
        s.readyAt = now + THROW_TICKS;
        s.struck.clear();
        if (player.m_9236_() instanceof ServerLevel level) {
            VisualEffects.ballRelease(level, from);
        }
        if (player instanceof ServerPlayer) {
            ModNetwork.sendBallThrown(player.m_19879_(), charge, stop, direction, s.flight.ticks(), THROW_TICKS);
        }
    }

    /** One tick of a flying ball: what its path crosses is hit (foes) or smashed (others' projectiles). */
    private static void fly(Player player, State s, long now) {
        if (!ParityRules.ballThrowShown(player)) {
            s.flight = null;
            return;
        }
        Flight f = s.flight;
        long age = now - f.start;
        Vec3 origin = player.m_20182_().m_82520_(0.0, WAIST, 0.0);
        Vec3 a = origin.m_82549_(f.direction.m_82490_(BallPath.travel(f.reach, (age - 1) / (double) f.ticks)));
        Vec3 b = origin.m_82549_(f.direction.m_82490_(BallPath.travel(f.reach, age / (double) f.ticks)));
        double radius = BallPath.hitRadius(f.charge);
        ItemStack ball = player.m_21205_();
        float damage = (float) ParityRules.attribute(player, ball, Attributes.f_22281_) * (0.5F + 0.5F * f.charge);
        for (Entity entity : player.m_9236_().m_6443_(Entity.class, new AABB(a, b).m_82400_(radius + 1.0 + PROJECTILE_STEP),
                e -> e != player && e.m_6084_() && !s.struck.contains(e))) {
            Vec3 centre = entity.m_20191_().m_82399_();
            double within = radius + entity.m_20205_() / 2.0;
            if (entity instanceof Projectile projectile && projectile.m_19749_() != player
                    && segmentDistanceSqr(a, b, centre.m_82546_(entity.m_20184_()), centre) <= within * within) {
                projectile.m_146870_();
            } else if (entity instanceof LivingEntity target && segmentDistanceSqr(a, b, centre, centre) <= within * within) {
                s.struck.add(target);
                strike(player, ball, target, damage, false);
            }
        }
        if (age >= f.ticks) {
            s.flight = null;
        }
    }

    // --- morning star, bulwark, ram ---------------------------------------

    /** Quarters of a held charge: 0 for a tap (under 5 ticks), then 1 to 4 by quarters of the charge time. */
    public static int morningStarQuarters(long heldTicks, int chargeTicks) {
        if (heldTicks < TAP_TICKS) {
            return 0;
        }
        return (int) Math.max(1, Math.min(4, heldTicks * 4 / Math.max(1, chargeTicks)));
    }

    /** Where an aimed smash lands along the look within reach, and what its blast reaches behind no wall. */
    public static SmashImpact smashImpact(Player player, double reach, int quarters, int luna) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(reach));
        BlockHitResult block = clip(level, eye, end);
        LivingEntity foe = lookedAt(player, reach);
        double radius = (1.0 + 0.5 * quarters) * (1.0 + 0.25 * luna);
        int kind;
        Vec3 centre;
        Direction face = Direction.UP;
        if (foe != null) {
            kind = 0;
            centre = foe.m_20182_();
        } else if (block.m_6662_() != HitResult.Type.MISS) {
            kind = 1;
            face = block.m_82434_();
            // Lifted off the face, so the shelter test does not start inside the struck block.
            centre = block.m_82450_().m_82520_(face.m_122429_() * 0.1, face.m_122430_() * 0.1, face.m_122431_() * 0.1);
        } else {
            kind = 2;
            radius *= 0.6;
            centre = end;
        }
        double r = radius;
        List<LivingEntity> targets = new ArrayList<>(level.m_6443_(LivingEntity.class,
                new AABB(centre, centre).m_82400_(r), e -> e != player && e != foe && e.m_6084_()
                        && boxDistanceSqr(e.m_20191_(), centre) <= r * r
                        && clear(level, centre, e.m_20191_().m_82399_())));
        if (foe != null) {
            targets.add(0, foe);
        }
        return new SmashImpact(kind, radius, targets, centre, face);
    }

    /** The flat sweep in front of the wielder, whatever the pitch: wider with the charge, sheltered by walls. */
    public static List<LivingEntity> classicSweep(Player player, double reach, int quarters, int luna) {
        Vec3 look = flatLook(player);
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        Vec3 chest = player.m_20182_().m_82520_(0.0, 1.0, 0.0);
        double width = sweepWidth(quarters, luna);
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82377_(reach + 1.0, 1.0, reach + 1.0),
                e -> {
                    Vec3 to = e.m_20182_().m_82546_(player.m_20182_());
                    double ahead = to.m_82526_(look);
                    return e != player && e.m_6084_() && ahead > 0.0 && ahead <= reach + 0.5
                            && Math.abs(to.m_82526_(side)) <= width + e.m_20205_() / 2.0
                            && clear(player.m_9236_(), chest, e.m_20191_().m_82399_());
                });
    }

    /** Full punch damage of the Sun-War Bulwark in the main hand. */
    public static float bulwarkDamage(Player player) {
        return (float) ParityRules.attribute(player, player.m_21205_(), Attributes.f_22281_) + BULWARK_PUNCH;
    }

    /** A released morning star: a tap at the strength of the moment, or a smash by quarters (x2 at full). */
    private static void morningStar(Player player, ItemStack star, int quarters) {
        double reach = reach(player);
        float damage = (float) player.m_21133_(Attributes.f_22281_) * strengthFactor(player);
        if (quarters == 0) {
            LivingEntity target = lookedAt(player, reach);
            if (target != null) strike(player, star, target, damage, vanillaCrit(player));
        } else {
            int luna = ModEnchantments.level(star, ModEnchantments.LUNA);
            List<LivingEntity> targets;
            if (SyncedConfig.get("morningStarAimedSmash", ArsenalConfig.MORNING_STAR_AIMED_SMASH)) {
                SmashImpact impact = smashImpact(player, reach, quarters, luna);
                targets = impact.targets;
                if (player instanceof ServerPlayer sp) {
                    ModNetwork.sendSmash(impact.centre, impact.face, impact.radius, quarters);
                    // The wielder's camera shakes with the impact: a quarter per charged quarter.
                    ModNetwork.sendFx(sp, (byte) 2, sp.m_19879_(), 25 * quarters);
                }
            } else {
                targets = classicSweep(player, reach, quarters, luna);
                if (player.m_9236_() instanceof ServerLevel level && player instanceof ServerPlayer sp) {
                    VisualEffects.morningStarSweep(level, sp, ((ArsenalWeaponItem) star.m_41720_()).tier(),
                            sweepWidth(quarters, luna), reach);
                }
            }
            for (LivingEntity target : targets) {
                if (strike(player, star, target, damage * (1.0F + 0.25F * quarters), false)) {
                    TierEffects.applyList("morningStarStun", target);
                }
            }
        }
        player.m_36334_();
    }

    /** One tick of a ram charge: forward at speed; a foe or a wall ahead ends it in a crash. */
    private static void ram(Player player, State s, ItemStack ram) {
        Level level = player.m_9236_();
        Vec3 look = flatLook(player);
        player.m_20334_(look.f_82479_ * RAM_SPEED, player.m_20184_().f_82480_, look.f_82481_ * RAM_SPEED);
        player.f_19864_ = true;
        boolean crashed = false;
        float damage = (float) ParityRules.attribute(player, ram, Attributes.f_22281_);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, player.m_20191_().m_82369_(look),
                e -> e != player && e.m_6084_())) {
            strike(player, ram, target, damage, false);
            target.m_147240_(1.5, -look.f_82479_, -look.f_82481_);
            crashed = true;
        }
        Vec3 chest = player.m_20182_().m_82520_(0.0, 1.0, 0.0);
        BlockHitResult wall = clip(level, chest, chest.m_82549_(look));
        if (wall.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = wall.m_82425_();
            float hardness = level.m_8055_(pos).m_60800_(level, pos);
            if (SyncedConfig.get("ramBreakBlocks", ArsenalConfig.RAM_BREAK_BLOCKS) && hardness >= 0.0F
                    && hardness <= RAM_MAX_HARDNESS && level.m_7966_(player, pos)) {
                level.m_46953_(pos, true, player);
            }
            crashed = true;
        }
        if (crashed) {
            s.ramFrom = -1;
            player.m_36334_();
            if (player instanceof ServerPlayer sp) {
                ModNetwork.sendFx(sp, (byte) 3, sp.m_19879_(), 100);
            }
        }
    }

    // --- Forge events -----------------------------------------------------

    /**
     * A hit about to land on a player: a spinning ball blocks melee hits from every side (wearing
     * by half the damage and shoving the attacker with the ball's Knockback), dual scimitars
     * block from the front and ready the counter.
     */
    public static boolean onLivingAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_ || event.getAmount() <= 0.0F
                || !(source.m_7640_() instanceof LivingEntity attacker) || source.m_7639_() != attacker) {
            return false;
        }
        if (ballSpinning(player) && SyncedConfig.get("ballSpinBlocks", ArsenalConfig.BALL_SPIN_BLOCKS)) {
            ItemStack ball = player.m_21205_();
            ball.m_41622_(Math.max(1, Math.round(event.getAmount() / 2.0F)), player,
                    p -> p.m_21190_(InteractionHand.MAIN_HAND));
            float shove = guardKnockback(EnchantmentHelper.m_44843_(Enchantments.f_44980_, ball));
            if (shove > 0.0F) {
                attacker.m_147240_(shove, player.m_20185_() - attacker.m_20185_(), player.m_20189_() - attacker.m_20189_());
            }
            return true;
        }
        if (ParityRules.guarding(player) && attacker.m_20182_().m_82546_(player.m_20182_()).m_82526_(flatLook(player)) > 0.0) {
            InteractionHand hand = player.m_7655_();
            player.m_21211_().m_41622_(1, player, p -> p.m_21190_(hand));
            ScimitarCounter.blocked(player);
            return true;
        }
        return false;
    }

    /** A landed player hit: the blade staff splashes round its target (not through walls), claws count their combo. */
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Player player) || source.m_7640_() != player || player.m_9236_().f_46443_) {
            return;
        }
        ItemStack stack = TierEffects.attackingStack(player);
        WeaponKind kind = kind(stack);
        if (kind == WeaponKind.CLAWS || kind == WeaponKind.LINKED_CLAWS) {
            if (ClawSounds.ringsOn(ClawSounds.slash(player))) {
                event.setAmount(event.getAmount() * CLAW_COMBO);
            }
        } else if (kind == WeaponKind.BLADE_STAFF && !splashing) {
            LivingEntity struck = event.getEntity();
            Vec3 centre = struck.m_20191_().m_82399_();
            splashing = true;
            try {
                for (LivingEntity other : struck.m_9236_().m_6443_(LivingEntity.class,
                        struck.m_20191_().m_82400_(SPLASH_RADIUS), e -> e != player && e != struck && e.m_6084_()
                                && e.m_20280_(struck) <= SPLASH_RADIUS * SPLASH_RADIUS
                                && clear(struck.m_9236_(), centre, e.m_20191_().m_82399_()))) {
                    TierEffects.hurtWithStack(stack, other, source, event.getAmount() * SPLASH_SHARE);
                }
            } finally {
                splashing = false;
            }
        }
    }

    /** Whatever reaches a player past a raised Sun-War Bulwark is halved before other listeners see it. */
    public static void prepareBulwarkDamage(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && player.m_6117_()
                && player.m_21211_().m_41720_() == ModItems.SUN_WAR.get()) {
            event.setAmount(event.getAmount() * 0.5F);
        }
    }

    /** A blade staff held in use turns away a hit from a foe; the foe gets the reflect effects. */
    public static void protectStaffAtHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && event.getAmount() > 0.0F
                && player.m_6117_() && player.m_21211_() == player.m_21205_()
                && kind(player.m_21205_()) == WeaponKind.BLADE_STAFF && event.getSource().m_7640_() != null) {
            event.setCanceled(true);
            player.m_21205_().m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BLADE_STAFF_REFLECT.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
            if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != player) {
                TierEffects.applyList("bladeStaffReflect", attacker);
            }
        }
    }

    /** A ramming, spinning or bulwark-raising player stands firm. */
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        if (event.getEntity() instanceof Player player) {
            State s = STATES.get(player);
            if ((s != null && s.ramFrom >= 0) || ballSpinning(player)
                    || (player.m_6117_() && player.m_21211_().m_41720_() == ModItems.SUN_WAR.get())) {
                event.setCanceled(true);
            }
        }
    }

    /** Vanilla's attack is held back where Arsenal times the hit itself; Arsenal's own attacks pass. */
    public static boolean onAttackEntity(AttackEntityEvent event) {
        return !ownAttack && serverTimed(event.getEntity());
    }

    public static boolean onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        return serverTimed(event.getEntity());
    }

    // --- shared helpers ---------------------------------------------------

    /**
     * An Arsenal hit as vanilla's attack makes it: the attack event (a cancel stops it), the
     * critical-hit event (an allowed crit does x1.5, or what its listener set), then the hurt.
     */
    private static boolean strike(Player player, ItemStack stack, LivingEntity target, float damage, boolean crit) {
        boolean cancelled;
        ownAttack = true;
        try {
            cancelled = MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
        } finally {
            ownAttack = false;
        }
        if (cancelled) {
            return false;
        }
        CriticalHitEvent critical = ForgeHooks.getCriticalHit(player, target, crit, 1.5F);
        if (critical != null) {
            damage *= critical.getDamageModifier();
        }
        return TierEffects.hurtWithStack(stack, target, player.m_269291_().m_269075_(player), damage);
    }

    /** Vanilla's scaling of a swing by the attack strength of the moment. */
    private static float strengthFactor(Player player) {
        float strength = player.m_36403_(0.5F);
        return 0.2F + strength * strength * 0.8F;
    }

    /** Vanilla's own crit: a full-strength swing while falling. */
    private static boolean vanillaCrit(Player player) {
        return player.m_36403_(0.5F) > 0.9F && player.f_19789_ > 0.0F && !player.m_20096_();
    }

    /** Whether the client holds back vanilla's attack for what the player holds. */
    private static boolean serverTimed(Player player) {
        ItemStack main = player.m_21205_();
        WeaponKind kind = kind(main);
        return main.m_41720_() == ModItems.SUN_WAR.get() || kind == WeaponKind.MORNING_STAR
                || kind == WeaponKind.BALL_AND_CHAIN || ParityRules.guarding(player)
                || (kind != null && ParityRules.disabled(player));
    }

    /** Living things round the player within the reach, level with it and in the open. */
    private static List<LivingEntity> around(Player player, double reach) {
        Vec3 waist = player.m_20182_().m_82520_(0.0, WAIST, 0.0);
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82377_(reach, 0.5, reach),
                e -> e != player && e.m_6084_() && !player.m_7307_(e)
                        && Math.hypot(e.m_20185_() - player.m_20185_(), e.m_20189_() - player.m_20189_())
                                <= reach + e.m_20205_() / 2.0
                        && clear(player.m_9236_(), waist, e.m_20191_().m_82399_()));
    }

    /** The living thing the player looks at within the reach, before any block; null for none. */
    private static LivingEntity lookedAt(Player player, double reach) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(reach));
        BlockHitResult block = clip(player.m_9236_(), eye, end);
        if (block.m_6662_() != HitResult.Type.MISS) {
            end = block.m_82450_();
        }
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity e : player.m_9236_().m_6443_(LivingEntity.class, new AABB(eye, end).m_82400_(1.0),
                e -> e != player && e.m_6084_())) {
            Optional<Vec3> hit = e.m_20191_().m_82371_(eye, end);
            double distance = e.m_20191_().m_82390_(eye) ? 0.0 : hit.map(eye::m_82557_).orElse(Double.MAX_VALUE);
            if (distance < bestDistance) {
                best = e;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The nearest living thing ahead (within 60 degrees of the look) in reach and in the open. */
    private static LivingEntity nearestAhead(Player player, double reach) {
        Vec3 look = flatLook(player);
        Vec3 chest = player.m_20182_().m_82520_(0.0, 1.0, 0.0);
        LivingEntity best = null;
        for (LivingEntity e : player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(reach),
                e -> e != player && e.m_6084_() && e.m_20270_(player) <= reach + e.m_20205_() / 2.0
                        && e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82526_(look) > 0.5
                        && clear(player.m_9236_(), chest, e.m_20191_().m_82399_()))) {
            if (best == null || e.m_20280_(player) < best.m_20280_(player)) {
                best = e;
            }
        }
        return best;
    }

    /** The first block on the line between the two points, as anything solid stops it. */
    static BlockHitResult clip(Level level, Vec3 from, Vec3 to) {
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
    }

    /** No block between the two points. */
    private static boolean clear(Level level, Vec3 from, Vec3 to) {
        return clip(level, from, to).m_6662_() == HitResult.Type.MISS;
    }

    private static double boxDistanceSqr(AABB box, Vec3 point) {
        double dx = Math.max(Math.max(box.f_82288_ - point.f_82479_, 0.0), point.f_82479_ - box.f_82291_);
        double dy = Math.max(Math.max(box.f_82289_ - point.f_82480_, 0.0), point.f_82480_ - box.f_82292_);
        double dz = Math.max(Math.max(box.f_82290_ - point.f_82481_, 0.0), point.f_82481_ - box.f_82293_);
        return dx * dx + dy * dy + dz * dz;
    }

    /** The horizontal unit vector the player faces. */
    private static Vec3 flatLook(Player player) {
        double yaw = Math.toRadians(player.m_146908_());
        return new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    private static double sweepWidth(int quarters, int luna) {
        return (0.5 + 0.375 * quarters) * (1.0 + 0.25 * luna);
    }

    private static double reach(Player player) {
        return player.m_21133_(ForgeMod.ENTITY_REACH.get());
    }

    private static int chargeTicks() {
        return (int) Math.round(SyncedConfig.get("morningStarSeconds", ArsenalConfig.MORNING_STAR_CHARGE_SECONDS) * 20.0);
    }

    private static WeaponKind kind(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon ? weapon.kind() : null;
    }

    private static State state(Player player) {
        return STATES.computeIfAbsent(player, p -> new State());
    }

    private CombatEvents() {}
}
