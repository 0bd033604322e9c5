// Stands in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public Block getBlock() { return block; }

    public Collection<Property<?>> getProperties() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    // As in the game: one of the block's own states, or a failure.
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> wanted = new HashMap<>(values);
        wanted.put(property, value);
        // Missing properties or disallowed values throw NoSuchElementException, not Minecraft's
        // IllegalArgumentException.
        return block.getStateDefinition().getPossibleStates().stream().filter(state -> state.values.equals(wanted)).findFirst().orElseThrow();
    }

    public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }

    public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }

    @Override public String toString() {
        StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((property, value) -> properties.add(property.getName() + "=" + value));
        // Prints the bare id rather than Minecraft's Block{id}, and throws for an unregistered
        // block.
        return BuiltInRegistries.BLOCK.entrySet().stream().filter(entry -> entry.getValue() == block).findFirst().orElseThrow().getKey() + properties.toString();
    }
}
