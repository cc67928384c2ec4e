/*
 * Runs before a server list entry's own click handler and reads its class_642 through
 * ServerEntryAccessor. A right click opens the folder menu on the owning field_19118 screen for
 * the server's field_3761 and cancels the original handler. A left click starts a drag carrying
 * field_3761 and lets the click continue. An entry with no server is left to its original handler.
 */
package com.ixrevik.mixin;

import com.ixrevik.api.IMultiplayerScreenMixin;
import com.ixrevik.widget.DragDropHandler;

import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4267.class_4270.class)
public class ServerEntryMixin {

    @Shadow @Final private class_500 field_19118;

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void ixrevik$onMouseClicked(double mouseX, double mouseY, int button,
                                         CallbackInfoReturnable<Boolean> cir) {
        class_4267.class_4270 self = (class_4267.class_4270) (Object) this;
        class_642 info = ((ServerEntryAccessor) self).ixrevik$getServer();
        if (info == null) return;
        if (button == 1) {
            ((IMultiplayerScreenMixin) field_19118).ixrevik$showServerContextMenu(
                    (int) mouseX, (int) mouseY, info.field_3761);
            // Setting the return value cancels the entry's own right-click handling.
            cir.setReturnValue(true);
        } else if (button == 0) {
            DragDropHandler.startDrag(info.field_3761, (int) mouseX, (int) mouseY);
        }
    }
}
