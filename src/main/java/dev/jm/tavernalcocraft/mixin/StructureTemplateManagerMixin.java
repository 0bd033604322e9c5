/*
 * Hooks the return of StructureTemplateManager.get so that each tavern template it hands out goes
 * through TavernRuntimePatch, which edits that template object in place. Ids outside the target
 * set and empty results pass through untouched. The lookup's own return value is never replaced.
 */
package dev.jm.tavernalcocraft.mixin;

import dev.jm.tavernalcocraft.patch.TavernRuntimePatch;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StructureTemplateManager.class)
public abstract class StructureTemplateManagerMixin {
    @Inject(method = "get(Lnet/minecraft/resources/Identifier;)Ljava/util/Optional;", at = @At("RETURN"))
    private void tavernAlcocraft$patchOnGet(Identifier identifier, CallbackInfoReturnable<Optional<StructureTemplate>> cir) {
        String id = identifier.toString();
        if (!TavernRuntimePatch.isTarget(id)) return;
        Optional<StructureTemplate> optional = cir.getReturnValue();
        // An absent template is only logged, since there is nothing to patch.
        if (optional == null || optional.isEmpty()) {
            System.err.println("[Tavern Alcocraft 0.2.18] Template missing: " + id);
            return;
        }
        try {
            int replaced = TavernRuntimePatch.patchCount(id, optional.get());
            if (replaced > 0) System.out.println("[Tavern Alcocraft 0.2.18] PATCHED " + id + " with " + replaced + " keg(s)");
        } catch (Throwable t) {
            System.err.println("[Tavern Alcocraft 0.2.18] ERROR patching " + id + ": " + t);
            t.printStackTrace();
        }
    }
}
