// Stands in for Fabric Loader's ModContainer, rooted where its fabric.mod.json lies.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import java.nio.file.Path;

public record ModContainer(Path root, JsonObject metadata) {}
