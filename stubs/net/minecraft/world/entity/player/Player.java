// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, BlockPos pos, float yaw, GameProfile profile) {
        super(level);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
        m_146922_(yaw);
        // Player.createAttributes: a bare hand hits for 1.
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    /** Ticks a full-strength swing takes: 20 over the attack speed. */
    public float m_36333_() {
        return (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
    }

    /** Attack strength, 0 to 1, from the ticks since the last swing. */
    public float m_36403_(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (f_20922_ + partialTick) / m_36333_()));
    }

    public void m_36334_() {
        f_20922_ = 0;
    }

    /** Whether this player may hurt the other (teams aside, always here). */
    public boolean m_7099_(Player other) {
        return true;
    }

    private final Inventory inventory = new Inventory();

    public Inventory m_150109_() {
        return inventory;
    }
}
