/*
 * Adds rotate and mirror methods to the keg block class that work only on its horizontal facing
 * property.
 */
package dev.jm.tavernalcocraft.mixin;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.hadrus.alcocraft.fabric.KegBlock", remap = false)
public abstract class KegRotationMixin {
    // Keeps the keg's facing in step with structure rotation and mirroring.
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Rotation.rotate maps the stored facing, so a clockwise quarter turn changes north to
        // east and leaves every other property as it was.
        return state.setValue(
            HorizontalDirectionalBlock.FACING,
            rotation.rotate(state.getValue(HorizontalDirectionalBlock.FACING))
        );
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation gives the turn that maps this facing to its mirror image, and
        // BlockState.rotate hands that turn back to rotate above.
        return state.rotate(mirror.getRotation(state.getValue(HorizontalDirectionalBlock.FACING)));
    }
}
