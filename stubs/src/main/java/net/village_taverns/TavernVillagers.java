// Stands in for Village Taverns' villagers: the bartender works at its barrel.
package net.village_taverns;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class TavernVillagers {
    public static final Block BARREL = BuiltInRegistries.BLOCK.register("village_taverns:barrel", new Block(HorizontalDirectionalBlock.FACING));

    public static Set<BlockState> poiBlockStates() { return Set.copyOf(BARREL.getStateDefinition().getPossibleStates()); }
}
