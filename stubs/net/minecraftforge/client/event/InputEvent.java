// Stand-in for the host (Minecraft 1.20.1 with Forge 47): input events: a use, attack or pick key about to act.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;
        private final InteractionHand hand;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
            this.hand = hand;
        }

        public boolean isAttack() {
            return keyMapping == Minecraft.m_91087_().f_91066_.f_92096_;
        }

        public InteractionHand getHand() {
            return hand;
        }

        /**
         * Does nothing here; Forge keeps the flag, true by default, and reports it through
         * shouldSwingHand.
         */
        public void setSwingHand(boolean swing) {}
    }
}
