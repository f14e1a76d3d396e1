// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
