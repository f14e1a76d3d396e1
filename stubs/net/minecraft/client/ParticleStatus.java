// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the particle setting.
package net.minecraft.client;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
