// Stands in for Fabric Loader: each fabric.mod.json on the class path is a mod.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                Path file = Path.of(url.toURI());
                JsonObject metadata = new JsonParser().parse(Files.readString(file)).getAsJsonObject();
                mods.put(metadata.get("id").getAsString(), new ModContainer(file.getParent(), metadata));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Collection<ModContainer> getAllMods() { return mods.values(); }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    // Creates each class that the mods list under this entrypoint, in their order.
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            JsonObject all = mod.metadata().getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                // Each entry must be a class-name string with a public no-argument constructor;
                // Fabric Loader also accepts objects naming a language adapter, and getAsString
                // throws on those here.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            }
        }
        return entrypoints;
    }
}
