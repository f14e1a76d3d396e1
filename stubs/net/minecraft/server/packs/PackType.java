// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the two kinds of pack.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
