// Stands in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;

public record StateDefinition(List<BlockState> states) {
    public List<BlockState> getPossibleStates() { return states; }
}
