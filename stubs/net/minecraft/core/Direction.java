// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the six faces of a block, in vanilla's order.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Axis { X, Y, Z }

    public Axis m_122434_() {
        return this == WEST || this == EAST ? Axis.X : this == DOWN || this == UP ? Axis.Y : Axis.Z;
    }

    /** The unit step out of this face (a Vec3i in the game). */
    public BlockPos m_122436_() {
        return new BlockPos(m_122429_(), m_122430_(), m_122431_());
    }

    public int m_122429_() {
        return this == WEST ? -1 : this == EAST ? 1 : 0;
    }

    public int m_122430_() {
        return this == DOWN ? -1 : this == UP ? 1 : 0;
    }

    public int m_122431_() {
        return this == NORTH ? -1 : this == SOUTH ? 1 : 0;
    }
}
