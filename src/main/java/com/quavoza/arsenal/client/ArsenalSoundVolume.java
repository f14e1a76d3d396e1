/*
 * Applies the client sound volume setting to this mod's sounds just before they play. onPlay reads
 * the setting, skips sounds from other namespaces, and swaps the event's sound for a Scaled
 * wrapper that forwards everything to the original sound but multiplies its volume, or drops the
 * sound at zero or below. The wrapper also marks a sound already handled, so a second pass leaves
 * it alone. Looping and tickable sounds keep their own instance, since the engine ticks, stops and
 * checks a sound by the instance it holds.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.config.ArsenalClientConfig;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;

/**
 * The "sound volume" settings option. Scales the arsenal's own one-shot sounds by
 * replacing each at the play event; anything another mod did to it is kept.
 */
public final class ArsenalSoundVolume {
    /** A sound with its every property delegated, except volume. */
    private record Scaled(SoundInstance inner, float factor) implements SoundInstance {
        @Override
        public ResourceLocation m_7904_() {
            return inner.m_7904_();
        }

        @Override
        public WeighedSoundEvents m_6775_(SoundManager soundManager) {
            return inner.m_6775_(soundManager);
        }

        @Override
        public Sound m_5891_() {
            return inner.m_5891_();
        }

        @Override
        public SoundSource m_8070_() {
            return inner.m_8070_();
        }

        @Override
        public boolean m_7775_() {
            return inner.m_7775_();
        }

        @Override
        public boolean m_7796_() {
            return inner.m_7796_();
        }

        @Override
        public int m_7766_() {
            return inner.m_7766_();
        }

        @Override
        public float m_7769_() {
            // Only volume changes: a sound at 0.8 with factor 0.5 plays at 0.4.
            return inner.m_7769_() * factor;
        }

        @Override
        public float m_7783_() {
            return inner.m_7783_();
        }

        @Override
        public double m_7772_() {
            return inner.m_7772_();
        }

        @Override
        public double m_7780_() {
            return inner.m_7780_();
        }

        @Override
        public double m_7778_() {
            return inner.m_7778_();
        }

        @Override
        public SoundInstance.Attenuation m_7438_() {
            return inner.m_7438_();
        }

        @Override
        public boolean m_7784_() {
            return inner.m_7784_();
        }

        @Override
        public boolean m_7767_() {
            return inner.m_7767_();
        }

        @Override
        public CompletableFuture<AudioStream> getStream(SoundBufferLibrary buffers, Sound sound, boolean isLooping) {
            // Forwarded too, so streaming stays with the wrapped sound.
            return inner.getStream(buffers, sound, isLooping);
        }
    }

    static void onPlay(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // Read on every play, so a changed setting applies to the next sound.
        double volume = ArsenalClientConfig.get(ArsenalClientConfig.SOUND_VOLUME);
        // At exactly 1.0 the sound is left as is, and the namespace check leaves other mods'
        // sounds untouched. A looping or tickable sound is not swapped: its owner stops and
        // checks it by the original instance, and the engine ticks the instance it holds.
        if (sound == null || volume == 1.0 || sound instanceof Scaled
                || sound instanceof TickableSoundInstance || sound.m_7775_()
                || !"nanonaitors_arsenal".equals(sound.m_7904_().m_135827_())) {
            return;
        }
        // Zero or below silences the sound by setting the event's sound to null.
        event.setSound(volume <= 0.0 ? null : new Scaled(sound, (float) volume));
    }

    private ArsenalSoundVolume() {
    }
}
