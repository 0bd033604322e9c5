// Stands in for Minecraft's StructureTemplateManager: templates read from a datapack folder.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class StructureTemplateManager {
    private final Path datapack;
    private final Map<Identifier, Optional<StructureTemplate>> structureRepository = new HashMap<>();

    public StructureTemplateManager(Path datapack) { this.datapack = datapack; }

    public Optional<StructureTemplate> get(Identifier id) { return structureRepository.computeIfAbsent(id, this::load); }

    // A structure file as JSON: "palette" (or "palettes") lists states that "blocks" index.
    private static final class Json {
        List<List<JsonObject>> palettes;
        List<JsonObject> palette;
        List<Entry> blocks;
    }

    private static final class Entry {
        int[] pos;
        int state;
        JsonObject nbt;
    }

    private Optional<StructureTemplate> load(Identifier id) {
        // Reads JSON at data/<namespace>/structure/<path>.json, where Minecraft reads .nbt files.
        Path file = datapack.resolve("data/" + id.namespace() + "/structure/" + id.path() + ".json");
        if (!Files.isRegularFile(file)) return Optional.empty();
        Json json;
        try {
            json = new Gson().fromJson(Files.readString(file), Json.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StructureTemplate template = new StructureTemplate();
        for (List<JsonObject> states : json.palettes == null ? List.of(json.palette) : json.palettes) {
            StructureTemplate.Palette palette = new StructureTemplate.Palette();
            // Blocks keep file order here, while Minecraft sorts each palette's blocks by kind and
            // height.
            for (Entry block : json.blocks) {
                palette.blocks().add(new StructureTemplate.StructureBlockInfo(new BlockPos(block.pos[0], block.pos[1], block.pos[2]),
                        state(states.get(block.state)), block.nbt == null ? null : new CompoundTag(block.nbt)));
            }
            template.palettes.add(palette);
        }
        return Optional.of(template);
    }

    private static BlockState state(JsonObject entry) {
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(entry.get("Name").getAsString())).defaultBlockState();
        JsonObject properties = entry.has("Properties") ? entry.getAsJsonObject("Properties") : new JsonObject();
        for (Property<?> property : state.getProperties()) {
            if (properties.has(property.getName())) state = withValue(state, property, properties.get(property.getName()).getAsString());
        }
        return state;
    }

    // A value as structure files write it.
    private static <T> BlockState withValue(BlockState state, Property<T> property, String value) {
        // A value the property lacks throws here, while Minecraft logs it and leaves the state
        // unchanged.
        return state.setValue(property, property.getPossibleValues().stream().filter(v -> v.toString().equals(value)).findFirst().orElseThrow());
    }
}
