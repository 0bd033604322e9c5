// Stands in for Minecraft's HorizontalDirectionalBlock.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", List.of(Direction.values()));

    protected HorizontalDirectionalBlock() { super(FACING); }
}
