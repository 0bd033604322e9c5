// Stands in for Minecraft's Block: its states are every combination of its properties' values.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class Block extends BlockBehaviour {
    private final StateDefinition stateDefinition;

    public Block(Property<?>... properties) {
        List<Map<Property<?>, Object>> combinations = List.of(Map.of());
        for (Property<?> property : properties) {
            combinations = combinations.stream().flatMap(values -> property.getPossibleValues().stream().map(value -> {
                Map<Property<?>, Object> next = new LinkedHashMap<>(values);
                next.put(property, value);
                return next;
            })).toList();
        }
        stateDefinition = new StateDefinition(combinations.stream().map(values -> new BlockState(this, values)).toList());
    }

    /**
     * The first combination is the default; Minecraft blocks choose theirs with
     * registerDefaultState.
     */
    public BlockState defaultBlockState() { return stateDefinition.getPossibleStates().get(0); }

    public StateDefinition getStateDefinition() { return stateDefinition; }
}
