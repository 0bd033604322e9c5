// Stands in for Minecraft's dedicated server.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.hadrus.alcocraft.fabric.AlcoCraftFabric;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.village_taverns.TavernVillagers;

public final class Main {
    // Arguments: <datapack folder> <Rotation> <Mirror> <template id>...
    public static void main(String[] args) throws Exception {
        Rotation rotation = Rotation.valueOf(args[1]);
        Mirror mirror = Mirror.valueOf(args[2]);
        // The two mods register their blocks as their classes load.
        List.of(TavernVillagers.BARREL, AlcoCraftFabric.KEG);
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ResourceLoader.BuiltinPack pack : ResourceLoader.BUILTIN_PACKS) {
            System.out.println("Built-in pack " + pack.id() + " (" + pack.activation() + ")");
            Files.walk(pack.root().resolve("data")).filter(Files::isRegularFile).forEach(file -> System.out.println("  " + pack.root().relativize(file)));
        }
        // Village Taverns asks for the bartender's workstation as it registers its POI.
        System.out.println("Bartender workstation:");
        TavernVillagers.poiBlockStates().stream().map(String::valueOf).sorted().forEach(state -> System.out.println("  " + state));
        StructureTemplateManager templates = new StructureTemplateManager(Path.of(args[0]));
        // Template ids start at the fourth argument; unlike Minecraft's server Main, which starts
        // a server, this only prints the first palette of each template as placed.
        for (int i = 3; i < args.length; i++) {
            Optional<StructureTemplate> template = templates.get(Identifier.parse(args[i]));
            if (template.isEmpty()) {
                System.err.println("No template " + args[i]);
                continue;
            }
            System.out.println("placing " + args[i] + " (" + rotation + ", " + mirror + ")");
            for (StructureTemplate.StructureBlockInfo block : template.get().palettes.get(0).blocks()) {
                System.out.println("  " + block.pos() + " " + block.state().mirror(mirror).rotate(rotation) + (block.nbt() == null ? "" : " " + block.nbt()));
            }
        }
    }
}
