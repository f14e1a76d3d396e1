// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an entity in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;

    public Entity(Level level) {
        this.level = level;
    }

    private EntityType<?> type;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this(level);
        this.type = type;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    /**
     * This setter and the next ignore their argument here, where the game stores the flag in the
     * entity's synced data.
     */
    public void m_20260_(boolean down) {}

    public void m_20242_(boolean noGravity) {}

    /** The position at the start of the tick, for interpolating between ticks. */
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;

    public boolean m_20145_() {
        return false;
    }

    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    private static int nextId;
    private final int id = ++nextId;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    /**
     * Every entity is 0.6 by 1.8 here, where the game takes the size from the entity type and
     * pose.
     */
    private final float width = 0.6F;
    private final float height = 1.8F;
    private boolean removed;
    private CompoundTag persistentData;
    /** Set when the server changed the motion and must tell the client. */
    public boolean f_19864_;
    public float f_19789_;

    public int m_19879_() {
        return id;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20227_(double scale) {
        return y + height * scale;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /**
     * Always 85% of the height here, so 1.53, where the game gives a standing player 1.62.
     */
    public float m_20192_() {
        return height * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    /** The unit vector of the view, from pitch and yaw as vanilla computes it. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Never on the ground here, where the game reports the flag that movement sets.
     */
    public boolean m_20096_() {
        return false;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        this.removed = true;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Ticks left during which a hit is shrugged off. */
    public int f_19802_;

    public boolean m_5833_() {
        return false;
    }

    public MinecraftServer m_20194_() {
        return m_9236_().m_7654_();
    }

    public Level m_9236_() {
        return level;
    }
}
