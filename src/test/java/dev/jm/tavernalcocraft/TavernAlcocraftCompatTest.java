package dev.jm.tavernalcocraft;

import static net.minecraft.core.registries.BuiltInRegistries.BLOCK;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

import dev.jm.tavernalcocraft.patch.TavernRuntimePatch;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.hadrus.alcocraft.fabric.AlcoCraftFabric;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.village_taverns.TavernVillagers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Surefire runs it with the mixin agent.
class TavernAlcocraftCompatTest {
    /**
     * This is a target id: the same house template counts 0 patches under its own id and 2 under
     * this one.
     */
    private static final String TAVERN = "village_taverns:village/plains/tavern";

    @Test
    void startUpLogsAndRegistersTheAlwaysEnabledRecipePack() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // With no rotation, no mirror and no template ids, Main runs the entrypoints, lists the
        // packs and workstation states, and places nothing.
        Main.main(new String[] {"stubs/datapack", "NONE", "NONE"});
        System.setOut(console);
        // None of Main's own printed lines contain this text, so it comes from code that Main
        // runs.
        assertTrue(out.toString().contains("Fabric active"));
        ResourceLoader.BuiltinPack pack = ResourceLoader.BUILTIN_PACKS.get(0);
        assertEquals("tavern_alcocraft_compat:no_legacy_barrel ALWAYS_ENABLED", pack.id() + " " + pack.activation());
        assertTrue(Files.isRegularFile(pack.root().resolve("data/village_taverns/recipe/barrel.json")));
    }

    @Test
    void bartenderWorkstationIsEveryKegState() {
        assertEquals(Set.copyOf(AlcoCraftFabric.KEG.getStateDefinition().getPossibleStates()), TavernVillagers.poiBlockStates());
    }

    @Test
    void kegTurnsAndMirrorsWithItsStructure() {
        // KegBlock keeps BlockBehaviour's do-nothing rotate and mirror, so these asserts need a
        // patch: a clockwise quarter turn takes north to east, and front-back mirroring takes east
        // to west.
        BlockState north = AlcoCraftFabric.KEG.defaultBlockState().setValue(FACING, Direction.NORTH);
        assertEquals(Direction.EAST, north.rotate(Rotation.CLOCKWISE_90).getValue(FACING));
        BlockState east = north.setValue(FACING, Direction.EAST);
        assertEquals(Direction.WEST, east.mirror(Mirror.FRONT_BACK).getValue(FACING));
    }

    private static StructureTemplate get(Path datapack, String id) {
        // The blocks must be registered before any template names them, since an unregistered id
        // would load as air.
        List.of(TavernVillagers.BARREL, AlcoCraftFabric.KEG); // registers both blocks
        return new StructureTemplateManager(datapack).get(Identifier.parse(id)).orElseThrow();
    }

    @Test
    void plainsTavernBarrelsBecomeKegs() {
        assertEquals(List.of("BlockPos[x=0, y=0, z=0] minecraft:oak_planks null",
                "BlockPos[x=0, y=1, z=0] alcocraft:spruce_keg[facing=north] {\"CustomName\":\"Ale\"}",
                "BlockPos[x=1, y=1, z=0] alcocraft:spruce_keg[facing=east] {\"CustomName\":\"Mead\"}",
                "BlockPos[x=0, y=1, z=1] minecraft:barrel[facing=south] null"), get(Path.of("stubs/datapack"), TAVERN).palettes.get(0)
                .blocks().stream().map(block -> block.pos() + " " + block.state() + " " + block.nbt()).toList());
    }

    @Test
    void onlyTargetsArePatchedInEveryPaletteAndTheirCachesCleared(@TempDir Path datapack) throws Exception {
        // One barrel in two palettes, facing north in the first and south in the second, so the
        // patch must reach each palette and keep its facing.
        Path file = Files.createDirectories(datapack.resolve("data/village_taverns/structure")).resolve("house.json");
        Files.writeString(file, "{'palettes': [[{'Name': 'village_taverns:barrel', 'Properties': {'facing': 'north'}}],"
                + "[{'Name': 'village_taverns:barrel', 'Properties': {'facing': 'south'}}]], 'blocks': [{'pos': [0, 0, 0], 'state': 0}]}");
        StructureTemplate house = get(datapack, "village_taverns:house");
        assertEquals("village_taverns:barrel[facing=north]", house.palettes.get(0).blocks().get(0).state().toString());
        assertEquals(0, TavernRuntimePatch.patchCount("village_taverns:house", house));
        assertEquals(0, TavernRuntimePatch.patchCount(TAVERN, null));
        // The patch must fail while the barrel id is missing; registering it again right after
        // keeps it available for the later steps and for other tests.
        BLOCK.remove(Identifier.parse("village_taverns:barrel"));
        assertThrows(IllegalStateException.class, () -> TavernRuntimePatch.patchCount(TAVERN, house));
        BLOCK.register("village_taverns:barrel", TavernVillagers.BARREL);

        // Cached lookups would still name the barrels.
        house.palettes.forEach(palette -> palette.cache.put(TavernVillagers.BARREL, palette.blocks()));
        // Both palettes count toward the 2, and the caches seeded above must be emptied so no
        // lookup still returns barrels.
        assertEquals(2, TavernRuntimePatch.patchCount(TAVERN, house));
        assertEquals("alcocraft:spruce_keg[facing=south]", house.palettes.get(1).blocks().get(0).state().toString());
        assertTrue(house.palettes.stream().allMatch(palette -> palette.cache.isEmpty()));
    }
}
