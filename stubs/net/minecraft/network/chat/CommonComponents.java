// Stand-in for the host (Minecraft 1.20.1 with Forge 47): shared GUI texts.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final MutableComponent f_130653_ = new MutableComponent("ON", "options.on");
    public static final MutableComponent f_130654_ = new MutableComponent("OFF", "options.off");
    public static final MutableComponent f_130655_ = new MutableComponent("Done", "gui.done");
}
