package com.ixrevik.mixin;

import com.ixrevik.api.IMultiplayerScreenMixin;
import com.ixrevik.api.ISelectWorldScreenMixin;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts keyboard events at the Screen level so Ixrevik's popups
 * receive key events before the screen's own handling.
 */
@Mixin(class_437.class)
public class ScreenKeyboardMixin {

    /**
     * Injected at HEAD so popups see keys first. Setting a return value cancels the rest of
     * keyPressed.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void ixrevik$onKeyPressed(int keyCode, int scanCode, int modifiers,
                                       CallbackInfoReturnable<Boolean> cir) {
        class_437 self = (class_437)(Object)this;

        // Check multiplayer screen
        if (self instanceof IMultiplayerScreenMixin mp) {
            // Only a true result stops the screen. False lets the key, such as Escape, reach
            // normal handling.
            if (mp.ixrevik$handlePopupKeyPressed(keyCode, scanCode, modifiers)) {
                cir.setReturnValue(true);
                return;
            }
        }

        // Check select world screen
        if (self instanceof ISelectWorldScreenMixin sw) {
            if (sw.ixrevik$handlePopupKeyPressed(keyCode, scanCode, modifiers)) {
                cir.setReturnValue(true);
            }
        }
    }
}
