// Stand-in for the host (Minecraft 1.20.1 with Forge 47): DataFixerUpper: a type applied to a type constructor.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
