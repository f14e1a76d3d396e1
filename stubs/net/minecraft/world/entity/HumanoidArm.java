// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an arm (players here are right-handed).
package net.minecraft.world.entity;

public enum HumanoidArm { RIGHT }
