// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a world: its side and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    private long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** The server running the level; none for a client level. */
    public MinecraftServer m_7654_() {
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** The host's tick: time moves on. */
    public void tick() {
        gameTime++;
    }

    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    /** The sounds played in the level, in order: what the players near would hear. */
    public final List<SoundEvent> played = new ArrayList<>();

    /** Plays a sound to the players near the position. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        played.add(sound);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public final RandomSource f_46441_ = RandomSource.m_216327_();

    public List<Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof Player player) players.add(player);
        return players;
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) if (entity.m_19879_() == id) return entity;
        return null;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** Adds the entity to the level's list (the stand-in posts no join event). */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** The entities of the class whose boxes touch the area and pass the filter; removed ones are gone. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        entities.removeIf(Entity::m_213877_);
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        return blocks.remove(pos) != null;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    /** The first placed block along the ray; every block is a full cube. */
    public BlockHitResult m_45547_(ClipContext context) {
        BlockHitResult nearest = null;
        double best = Double.MAX_VALUE;
        for (BlockPos pos : blocks.keySet()) {
            BlockHitResult hit = AABB.m_82342_(List.of(new AABB(pos)), context.m_45702_(), context.m_45693_(), pos);
            if (hit != null && hit.m_82450_().m_82557_(context.m_45702_()) < best) {
                best = hit.m_82450_().m_82557_(context.m_45702_());
                nearest = hit;
            }
        }
        return nearest != null ? nearest : BlockHitResult.m_82426_(context.m_45693_(), Direction.UP, BlockPos.f_121853_);
    }
}
