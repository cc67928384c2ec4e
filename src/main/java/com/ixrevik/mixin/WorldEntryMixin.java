/*
 * Runs before a world list entry's own click handler and reads its class_34 through
 * WorldEntryAccessor. A right click asks the owning field_19137 screen to show the folder menu for
 * method_248 and cancels the original handler. A left click starts a drag carrying method_248 and
 * lets the click continue. An entry with no level is left to its original handler.
 */
package com.ixrevik.mixin;

import com.ixrevik.api.ISelectWorldScreenMixin;
import com.ixrevik.widget.DragDropHandler;

import net.minecraft.class_34;
import net.minecraft.class_526;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_528.class_4272.class)
public class WorldEntryMixin {

    @Shadow @Final private class_526 field_19137;

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void ixrevik$onMouseClicked(double mouseX, double mouseY, int button,
                                         CallbackInfoReturnable<Boolean> cir) {
        class_528.class_4272 self = (class_528.class_4272) (Object) this;
        class_34 level = ((WorldEntryAccessor) (Object) self).ixrevik$getLevel();
        if (level == null) return;

        if (button == 1) {
            ((ISelectWorldScreenMixin) field_19137).ixrevik$showContextMenu(
                    (int) mouseX, (int) mouseY, level.method_248());
            cir.setReturnValue(true);
        } else if (button == 0) {
            // Every left click on an entry starts a drag. A later click on the folder panel then
            // counts as a drop.
            DragDropHandler.startDrag(level.method_248(), (int) mouseX, (int) mouseY);
        }
    }
}
