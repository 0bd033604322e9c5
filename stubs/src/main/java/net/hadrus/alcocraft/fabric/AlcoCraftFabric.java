// Stands in for Alcocraft's main class, which registers the spruce keg.
package net.hadrus.alcocraft.fabric;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;

public final class AlcoCraftFabric {
    public static final Block KEG = BuiltInRegistries.BLOCK.register("alcocraft:spruce_keg", new KegBlock());
}
