// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a kind of damage, named by its message id.
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;

    public DamageType(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return msgId;
    }
}
