package com.ixrevik.mixin;

import com.ixrevik.api.ISelectWorldScreenMixin;
import com.ixrevik.api.IWorldListWidgetMixin;
import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_34;
import net.minecraft.class_526;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shifts the world list right of the folder panel and limits its contents to the active folder.
 */
@Mixin(class_528.class)
public abstract class WorldListWidgetMixin implements IWorldListWidgetMixin {

    /** Right-shift applied to keep the world list clear of the left folder panel. */
    @Unique private static final int PANEL_OFFSET = 4 + 140 + 4;

    /**
     * The owning screen, which is cast to ISelectWorldScreenMixin to read the active folder.
     */
    @Shadow @Final private class_526 field_3237;
    /**
     * The same method the injection below targets, so calling it re-enters that injection.
     */
    @Shadow abstract void method_43454(String query, List<class_34> summaries);

    @Unique private String  ixrevik$lastFolderId  = null;
    @Unique private boolean ixrevik$pendingFilter = false;
    /** Re-entrancy guard: prevents recursion when showSummaries is called from its own injection. */
    @Unique private boolean ixrevik$isFiltering   = false;

    // Shift the list right at the TAIL of the widget's constructor.
    @Inject(method = "<init>", at = @At("TAIL"))
    private void ixrevik$shiftRight(CallbackInfo ci) {
        class_339 cw = (class_339) (Object) this;
        // Moving x right and shrinking width by the same 148 keeps the right edge in place. For
        // example, x 0 and width 400 become x 148 and width 252.
        cw.method_46421(cw.method_46426() + PANEL_OFFSET);
        cw.method_25358(cw.method_25368() - PANEL_OFFSET);
    }

    // ── Folder filter ────────────────────────────────────────────────────────

    @Inject(method = "showSummaries", at = @At("HEAD"), cancellable = true)
    private void ixrevik$onShowSummaries(String search, List<class_34> summaries,
                                         CallbackInfo ci) {
        // The filter is driven by the folder currently selected in the panel.
        String activeFolderId = ((ISelectWorldScreenMixin) field_3237).ixrevik$getActiveFolderId();
        // "__all__" leaves the list unfiltered.
        if (activeFolderId.equals("__all__")) return;

        Optional<IxrevikFolder> opt = FolderManager.getInstance().findById(activeFolderId);
        if (opt.isPresent()) {
            List<String> allowed = opt.get().getEntryIds();
            // Keeps the original order. An empty folder yields an empty list.
            List<class_34> filtered = summaries.stream()
                .filter(s -> allowed.contains(s.method_248()))
                .collect(Collectors.toList());

            // Re-entrancy guard: call showSummaries with the filtered list, then cancel HEAD.
            if (!ixrevik$isFiltering) {
                // The nested call sees the flag set, so it neither filters nor cancels and runs
                // normally with the filtered list.
                ixrevik$isFiltering = true;
                try {
                    this.method_43454(search, filtered);
                } finally {
                    // The finally block resets the flag even if the call throws. Otherwise every
                    // later call would skip filtering.
                    ixrevik$isFiltering = false;
                }
                // Cancels the outer call so the unfiltered list is not shown afterwards.
                ci.cancel();
            }
        }
        // If folder not found, fall through to normal behaviour
    }

    // ── Folder-switch refresh ────────────────────────────────────────────────

    @Inject(method = "renderWidget", at = @At("HEAD"))
    private void ixrevik$onRender(class_332 ctx, int mouseX, int mouseY,
                                   float delta, CallbackInfo ci) {
        if (!ixrevik$pendingFilter) return;
        // Cleared before acting so each request refilters only once.
        ixrevik$pendingFilter = false;
        // Reset the search query so the folder filter is applied again.
        class_528 self = (class_528) (Object) this;
        self.method_44677("");
    }

    // ── IWorldListWidgetMixin ────────────────────────────────────────────────

    @Override
    public void ixrevik$resetLastFolder() {
        ixrevik$lastFolderId  = null;
        // The next render of the list consumes this flag.
        ixrevik$pendingFilter = true;
    }
}
