// Stand-in for the host (Minecraft 1.20.1 with Forge 47): DataFixerUpper: a codec, here only its reading side over JSON (the real one goes through DynamicOps and DataResult).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A parse(JsonElement json);
}
