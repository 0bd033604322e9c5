// Stands in for Minecraft's BuiltInRegistries: the block registry, air for an unknown id.
package net.minecraft.core.registries;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final Registry BLOCK = new Registry();

    static {
        BLOCK.register("minecraft:air", new Block());
        BLOCK.register("minecraft:oak_planks", new Block());
        BLOCK.register("minecraft:barrel", new Block(HorizontalDirectionalBlock.FACING));
    }

    public static final class Registry extends LinkedHashMap<Identifier, Block> {
        public <B extends Block> B register(String id, B block) {
            // Registering an id again silently replaces its block; Minecraft's registry rejects a
            // duplicate key.
            put(Identifier.parse(id), block);
            return block;
        }

        public Block getValue(Identifier id) { return getOrDefault(id, get(Identifier.parse("minecraft:air"))); }
    }
}
