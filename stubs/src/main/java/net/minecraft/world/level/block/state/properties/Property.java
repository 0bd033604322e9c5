// Stands in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T>(String name, List<T> values) {
    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }
}
