// Stands in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class StructureTemplate {
    public final List<Palette> palettes = new ArrayList<>();

    public static class Palette {
        private final List<StructureBlockInfo> blocks = new ArrayList<>();
        /**
         * Nothing here fills the cache; Minecraft's palette fills it per block on lookup.
         */
        public final Map<Block, List<StructureBlockInfo>> cache = new HashMap<>();

        public List<StructureBlockInfo> blocks() { return blocks; }
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
}
