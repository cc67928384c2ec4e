package com.ixrevik.mixin;

import com.ixrevik.api.IMultiplayerScreenMixin;
import com.ixrevik.api.ISelectWorldScreenMixin;

import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts raw character input and routes it directly to the active
 * Ixrevik popup, bypassing the normal screen/component hierarchy.
 *
 * We detect which screen is active and which popup is visible, then forward
 * each codepoint straight to that popup's charTyped().
 */
@Mixin(class_309.class)
public class KeyboardMixin {

    /**
     * Injected at HEAD and cancellable, so the popup gets each character before the screen does.
     */
    @Inject(method = "onChar", at = @At("HEAD"), cancellable = true)
    private void ixrevik$onChar(long window, int codePoint, int modifiers, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // With no open screen, the character is left to normal handling.
        if (client.field_1755 == null) return;

        class_437 screen = client.field_1755;

        // Check multiplayer screen popup
        if (screen instanceof IMultiplayerScreenMixin mp && mp.ixrevik$isNewFolderPopupVisible()) {
            // A codepoint may lie beyond the BMP; split it into chars.
            for (char c : Character.toChars(codePoint)) {
                // The popup's return value is ignored; the whole codepoint is cancelled even if
                // the popup refuses a char.
                mp.ixrevik$handlePopupCharTyped(c, modifiers);
            }
            ci.cancel();
            // Returning here keeps the select-world check from running too.
            return;
        }

        // Check select world screen popup
        if (screen instanceof ISelectWorldScreenMixin sw && sw.ixrevik$isNewFolderPopupVisible()) {
            for (char c : Character.toChars(codePoint)) {
                sw.ixrevik$handlePopupCharTyped(c, modifiers);
            }
            ci.cancel();
        }
    }
}
