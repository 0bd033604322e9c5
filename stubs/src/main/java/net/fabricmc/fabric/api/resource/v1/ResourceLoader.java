// Stands in for Fabric API's ResourceLoader: a built-in pack is a mod's resourcepacks/<name> folder.
package net.fabricmc.fabric.api.resource.v1;

import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.resource.v1.pack.*;
import net.fabricmc.loader.api.*;
import net.minecraft.resources.*;

public final class ResourceLoader {
    public record BuiltinPack(Identifier id, Path root, PackActivationType activation) {}

    public static final List<BuiltinPack> BUILTIN_PACKS = new ArrayList<>();

    public static boolean registerBuiltinPack(Identifier id, ModContainer container, PackActivationType activation) {
        Path root = container.root().resolve("resourcepacks/" + id.path());
        return Files.isDirectory(root) && BUILTIN_PACKS.add(new BuiltinPack(id, root, activation));
    }
}
