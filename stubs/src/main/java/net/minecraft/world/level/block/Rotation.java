// Stands in for Minecraft's Rotation.
package net.minecraft.world.level.block;

import net.minecraft.core.*;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    // Directions are listed clockwise, so a turn of n quarters moves n places along them.
    public Direction rotate(Direction direction) { return Direction.values()[(direction.ordinal() + ordinal()) % 4]; }
}
