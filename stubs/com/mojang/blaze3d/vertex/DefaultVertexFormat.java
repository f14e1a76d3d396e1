// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
}
