// Stand-in for the host (Minecraft 1.20.1 with Forge 47): DataFixerUpper: the builder instance a record codec is applied with.
package com.mojang.datafixers.kinds;

public interface Applicative<F, Mu> {
}
