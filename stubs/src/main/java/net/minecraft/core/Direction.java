// Stands in for Minecraft's Direction: the horizontal ones, clockwise.
package net.minecraft.core;

import java.util.*;

public enum Direction {
    /**
     * Minecraft also has DOWN and UP and orders these NORTH, SOUTH, WEST, EAST.
     */
    NORTH, EAST, SOUTH, WEST;

    @Override public String toString() { return name().toLowerCase(Locale.ROOT); }
}
