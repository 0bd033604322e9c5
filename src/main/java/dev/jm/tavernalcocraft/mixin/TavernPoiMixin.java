/*
 * Replaces the set returned by the tavern mod's static poiBlockStates with every possible state of
 * the keg block held in the KEG field, reached through reflection. The injection runs at the head
 * and sets a return value, so the original method body is skipped. Any lookup failure is rethrown
 * as an IllegalStateException instead of falling back to the original set.
 */
package dev.jm.tavernalcocraft.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.village_taverns.TavernVillagers", remap = false)
public abstract class TavernPoiMixin {
    @Inject(
            method = "poiBlockStates()Ljava/util/Set;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void tavernAlcocraft$useAlcocraftKeg(CallbackInfoReturnable<Set<?>> callback) {
        try {
            Class<?> mainClass = Class.forName("net.hadrus.alcocraft.fabric.AlcoCraftFabric");
            // getField only finds a public field, and get(null) needs that field to be static.
            Field kegField = mainClass.getField("KEG");
            Object keg = kegField.get(null);
            if (keg == null) throw new IllegalStateException("Alcocraft's KEG is null");

            Method getStateDefinition = keg.getClass().getMethod("getStateDefinition");
            Object stateDefinition = getStateDefinition.invoke(keg);
            Method getPossibleStates = stateDefinition.getClass().getMethod("getPossibleStates");
            Object possibleStates = getPossibleStates.invoke(stateDefinition);
            // A result that is not a collection, or an empty one, counts as failure, because it
            // would leave no block state to match.
            if (!(possibleStates instanceof Collection<?> states) || states.isEmpty()) {
                throw new IllegalStateException("Alcocraft's KEG has no possible blockstates");
            }

            // Set.copyOf gives an unmodifiable set and throws on null elements, an exception this
            // catch does not cover.
            callback.setReturnValue(Set.copyOf(states));
            System.out.println("[Tavern Alcocraft Compat] Bartender POI now uses Alcocraft spruce keg ("
                    + states.size() + " states)");
        } catch (ReflectiveOperationException | IllegalStateException ex) {
            throw new IllegalStateException("[Tavern Alcocraft Compat] Could not redirect bartender workstation", ex);
        }
    }
}
