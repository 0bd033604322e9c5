// Stands in for Alcocraft's keg block: it has a facing, but no rotate or mirror of its own.
package net.hadrus.alcocraft.fabric;

import net.minecraft.world.level.block.*;

public class KegBlock extends HorizontalDirectionalBlock {}
