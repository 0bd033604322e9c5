/*
 * Does no setup of its own at initialization; it only prints one line to standard output.
 */
package dev.jm.tavernalcocraft;

import net.fabricmc.api.ModInitializer;

public final class TavernAlcocraftCompat implements ModInitializer {
    @Override
    public void onInitialize() {
        System.out.println("[Tavern Alcocraft 0.2.18] Fabric active: direct template-get + recipe-removal mixins registered");
    }
}
