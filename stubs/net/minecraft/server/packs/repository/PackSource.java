// Stand-in for the host (Minecraft 1.20.1 with Forge 47): where a pack comes from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10528_ = new PackSource() {};
}
