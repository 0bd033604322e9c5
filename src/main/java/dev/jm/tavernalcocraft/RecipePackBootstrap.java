/*
 * Registers a resource pack bundled in this mod's own container as a built-in pack that is always
 * enabled, during mod initialization. The container is looked up by the mod id. A missing
 * container or a refused registration throws, so startup stops instead of going on without the
 * pack.
 */
package dev.jm.tavernalcocraft;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.resources.Identifier;

public final class RecipePackBootstrap implements ModInitializer {
    private static final String MOD_ID = "tavern_alcocraft_compat";
    private static final String PACK_ID = "no_legacy_barrel";

    @Override
    public void onInitialize() {
        ModContainer container = FabricLoader.getInstance().getModContainer(MOD_ID)
            .orElseThrow(() -> new IllegalStateException("Compat mod container not found"));
        // The pack id joins the mod id and pack name, giving
        // tavern_alcocraft_compat:no_legacy_barrel.
        boolean registered = ResourceLoader.registerBuiltinPack(
            Identifier.parse(MOD_ID + ":" + PACK_ID),
            container,
            PackActivationType.ALWAYS_ENABLED
        );
        if (!registered) {
            throw new IllegalStateException("Failed to register built-in recipe override pack at resourcepacks/" + PACK_ID);
        }
        System.out.println("[Tavern Alcocraft 0.2.16 / MC26.1.2] Registered always-enabled built-in recipe override pack: " + MOD_ID + ":" + PACK_ID);
    }
}
