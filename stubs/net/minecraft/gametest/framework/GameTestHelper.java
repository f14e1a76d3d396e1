// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a game test's hold on its world: level, origin, clock and checks.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * A game test's hold on its world; here the helper's own tick() drives the clock, which in the
 * game the test runner does.
 */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> eachTick = new ArrayList<>();
    private final Map<Runnable, Long> atTick = new LinkedHashMap<>();
    private long tick;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /** The host's tick, from tick 0 after the test method: the runs due now, then time moves on; true once succeeded (a succeeded test is done and ticks no more). */
    public boolean tick() {
        if (succeeded) return true;
        List.copyOf(eachTick).forEach(Runnable::run);
        List.copyOf(atTick.keySet()).forEach(run -> { if (atTick.get(run) == tick) run.run(); });
        tick++;
        level.tick();
        return succeeded;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    public BlockPos m_177449_(BlockPos pos) {
        return new BlockPos(origin.x() + pos.x(), origin.y() + pos.y(), origin.z() + pos.z());
    }

    public void m_246336_(boolean condition, String message) {
        // Throws IllegalStateException, where the game's helper throws its own game test assertion
        // error.
        if (!condition) throw new IllegalStateException(message);
    }

    public void m_177412_() {
        succeeded = true;
    }

    public long m_177436_() {
        return tick;
    }

    public void m_177423_(Runnable run) {
        eachTick.add(run);
    }

    public void m_177306_(long time, Runnable run) {
        atTick.put(run, time);
    }

    public <E extends Entity> E m_177168_(EntityType<E> type, int x, int y, int z) {
        return m_177176_(type, new BlockPos(x, y, z));
    }

    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos pos) {
        return m_177173_(type, new Vec3(pos.x() + 0.5, pos.y(), pos.z() + 0.5));
    }

    public <E extends Entity> E m_177173_(EntityType<E> type, Vec3 pos) {
        E entity = type.m_20615_(level);
        entity.m_6034_(origin.x() + pos.f_82479_, origin.y() + pos.f_82480_, origin.z() + pos.f_82481_);
        level.m_7967_(entity);
        return entity;
    }

    public void m_177245_(BlockPos pos, Block block) {
        level.m_46597_(m_177449_(pos), block.m_49966_());
    }

    public BlockEntity m_177347_(BlockPos pos) {
        // Always null in this stub; the game returns the block entity at the position taken
        // relative to the test origin.
        return null;
    }
}
