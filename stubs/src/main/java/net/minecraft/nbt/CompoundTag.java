// Stands in for Minecraft's CompoundTag, kept as the JSON it was read from.
package net.minecraft.nbt;

import com.google.gson.*;

public record CompoundTag(JsonObject data) {
    /**
     * Prints JSON; Minecraft's CompoundTag prints SNBT with unquoted keys.
     */
    @Override public String toString() { return data.toString(); }
}
