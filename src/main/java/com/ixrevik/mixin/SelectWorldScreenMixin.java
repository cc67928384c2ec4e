/*
 * Adds a folder panel, a shared context menu, a new-folder popup and three buttons to the
 * class_526 screen once its init finishes, and draws a drag label over the screen after each
 * render. Folder assignments live in the FolderManager singleton, and after this code changes them
 * it calls ixrevik$triggerRefresh so the world list applies its folder filter again.
 * WorldEntryMixin calls ixrevik$showContextMenu and starts drags that a click on the panel then
 * drops. The world list mixin reads ixrevik$getActiveFolderId to pick which worlds to show. The
 * forwarding methods pass key and character input to the popup only while it is visible.
 */
package com.ixrevik.mixin;

import com.ixrevik.api.ISelectWorldScreenMixin;
import com.ixrevik.api.IWorldListWidgetMixin;
import com.ixrevik.data.FolderManager;
import com.ixrevik.screen.FolderAssignScreen;
import com.ixrevik.screen.IxrevikBackupScreen;
import com.ixrevik.util.BulkFolderOps;
import com.ixrevik.util.IxrevikToast;
import com.ixrevik.widget.ContextMenuWidget;
import com.ixrevik.widget.DragDropHandler;
import com.ixrevik.widget.FolderPanelWidget;
import com.ixrevik.widget.NewFolderPopupWidget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_526;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_526.class)
public class SelectWorldScreenMixin implements ISelectWorldScreenMixin {

    /**
     * Width of the panel and of each button below it. The world list mixin's PANEL_OFFSET of 4 +
     * 140 + 4 is built from this width and PANEL_M, so the three values must change together.
     */
    @Unique private static final int PANEL_W = 140;
    /**
     * Left margin shared by the panel and the buttons.
     */
    @Unique private static final int PANEL_M = 4;

    /**
     * These three stay null until the init injection builds them, which is why the getters and
     * forwarding methods test for null.
     */
    @Unique private FolderPanelWidget    ixrevik$folderPanel;
    @Unique private ContextMenuWidget    ixrevik$contextMenu;
    @Unique private NewFolderPopupWidget ixrevik$popup;

    @Override
    public String ixrevik$getActiveFolderId() {
        // Before init has run there is no panel, so the world list gets "__all__", returns early
        // from its filter and shows every world.
        return ixrevik$folderPanel != null ? ixrevik$folderPanel.getSelectedFolderId() : "__all__";
    }

    @Override
    public void ixrevik$showContextMenu(int mouseX, int mouseY, String levelName) {
        // The cast through Object gives a class_526 reference, so the screen itself can be handed
        // to FolderAssignScreen.
        class_526 self = (class_526) (Object) this;
        // The same menu also serves folder right-clicks, so its old items are cleared first. This
        // needs init to have run, because the menu is null before then.
        ixrevik$contextMenu.clear();
        ixrevik$contextMenu.addItem(
                class_2561.method_43471("ixrevik.menu.assign_to_folder"),
                () -> class_310.method_1551().method_1507(
                        new FolderAssignScreen(self, levelName)));
        ixrevik$contextMenu.addSeparator();
        // This takes the world out of every folder, not only the selected one.
        ixrevik$contextMenu.addItem(
                class_2561.method_43471("ixrevik.menu.remove_from_folder"),
                () -> ixrevik$removeFromAllFolders(levelName));
        ixrevik$contextMenu.show(mouseX, mouseY);
    }

    @Unique
    private void ixrevik$triggerRefresh() {
        // The level list is read through the accessor and is null-checked before use.
        class_528 levelList = ((SelectWorldScreenAccessor) this).ixrevik$getLevelList();
        if (levelList != null) {
            ((IWorldListWidgetMixin) levelList).ixrevik$resetLastFolder();
            // An empty string sends the list through showSummaries again, where the folder filter
            // reads the current selection.
            levelList.method_44677("");
        }
    }

    @Unique
    private void ixrevik$removeFromAllFolders(String levelName) {
        // Every folder is asked to drop the world. The single save follows once all edits are
        // done.
        FolderManager.getInstance().getFolders().forEach(f -> f.removeEntry(levelName));
        FolderManager.getInstance().save();
        ixrevik$triggerRefresh();
    }

    /**
     * Detects a drag-and-drop drop into a folder panel.
     * Called from folderPanel.mouseClicked override when DragDropHandler is active.
     */
    @Unique
    private void ixrevik$handleWorldDrop(int mouseX, int mouseY) {
        // Without an active drag or a built panel, the method returns and the drag state is left
        // as it was.
        if (!DragDropHandler.isDragging() || ixrevik$folderPanel == null) return;
        String levelName = DragDropHandler.getDraggingEntry();
        // The drag is ended before any later return, so a drop on an empty spot, on "__all__" or
        // on ".." still stops the drag.
        DragDropHandler.endDrag();
        if (levelName == null) return;

        // A null result means no folder lies under the cursor.
        String targetFolderId = ixrevik$folderPanel.getFolderAt(mouseX, mouseY);
        // "__all__" and ".." are not real folders, so dropping on them leaves every assignment as
        // it was.
        if (targetFolderId == null || targetFolderId.equals("__all__") || targetFolderId.equals("..")) return;

        // Remove from all folders first, then add to target
        FolderManager.getInstance().getFolders().forEach(f -> f.removeEntry(levelName));
        // If the target id is no longer known, ifPresent skips the add, so the world is left in no
        // folder. The save still runs.
        FolderManager.getInstance().findById(targetFolderId).ifPresent(f -> f.addEntry(levelName));
        FolderManager.getInstance().save();
        ixrevik$triggerRefresh();
    }

    // ── Inject: init ────────────────────────────────────────────────────────

    @Inject(method = "init", at = @At("TAIL"))
    private void ixrevik$init(CallbackInfo ci) {
        class_526 self = (class_526) (Object) this;
        // mc supplies the text renderer field_1772 for the widgets and opens the backup screen.
        class_310 mc   = class_310.method_1551();

        int panelY = 32;
        // The panel runs from y = 32 to 80 above the bottom, clear of the buttons below it. On a
        // 240-high screen it is 128 tall.
        int panelH = self.field_22790 - panelY - 80;

        // Popup — centred over entire screen
        int popupX = self.field_22789 / 2 - 140;
        // The popup's corner sits 140 left of and 80 above the screen centre. On a 427 by 240
        // screen that is (73, 40).
        int popupY = self.field_22790 / 2 - 80;
        // The popup calls this callback to refresh the world list after it changes folder data.
        ixrevik$popup = new NewFolderPopupWidget(popupX, popupY, mc.field_1772,
                () -> ixrevik$triggerRefresh());

        // The panel calls the refresh whenever it reports a folder id, so the world list filters
        // by the new selection.
        ixrevik$folderPanel = new FolderPanelWidget(PANEL_M, panelY, PANEL_W, panelH,
                folderId -> ixrevik$triggerRefresh()) {
            @Override
            public boolean method_25402(double mx, double my, int button) {
                // While a world is being dragged, any click on the panel counts as the drop and is
                // consumed, so the panel's own click handling does not run.
                if (DragDropHandler.isDragging()) {
                    ixrevik$handleWorldDrop((int) mx, (int) my);
                    return true;
                }
                // With no drag in progress, the click goes to the panel's normal handling.
                return super.method_25402(mx, my, button);
            }
        };

        // The handler reads ixrevik$contextMenu only when it fires, so it can be registered before
        // the menu is created below. "__all__" and ".." get no edit or delete menu. pos holds [x,
        // y].
        ixrevik$folderPanel.setOnRightClick((folderId, pos) -> {
            if (folderId.equals("__all__") || folderId.equals("..")) return;
            // A folder id that FolderManager cannot find opens no menu.
            FolderManager.getInstance().findById(folderId).ifPresent(f -> {
                ixrevik$contextMenu.clear();
                ixrevik$contextMenu.addItem(
                    class_2561.method_43471("ixrevik.menu.edit_folder"),
                    () -> ixrevik$popup.edit(f));
                ixrevik$contextMenu.addItem(
                    class_2561.method_43471("ixrevik.menu.delete_folder"),
                    () -> {
                        // The list is refreshed after removal, so a deleted folder no longer
                        // shapes what the list shows.
                        FolderManager.getInstance().removeFolder(folderId);
                        ixrevik$triggerRefresh();
                    });
                ixrevik$contextMenu.show(pos[0], pos[1]);
            });
        });

        // ContextMenuWidget — added BEFORE popup so popup renders above it
        ixrevik$contextMenu = new ContextMenuWidget(mc.field_1772);

        // Added in render order: panel → contextMenu → popup → buttons
        self.method_37063(ixrevik$folderPanel);
        self.method_37063(ixrevik$contextMenu);
        self.method_37063(ixrevik$popup);

        // Button column below the folder panel: backup, bulk assign, new folder
        self.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.backup"),
                btn -> mc.method_1507(new IxrevikBackupScreen(self, false))
        ).method_46434(PANEL_M, self.field_22790 - 76, PANEL_W, 20).method_46431());

        // The buttons sit 76, 54 and 30 pixels above the bottom edge, each 20 tall, inside the
        // 80-pixel gap left under the panel. On a 240-high screen their tops are at y = 164, 186
        // and 210.
        self.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.bulk_assign_visible"),
                btn -> ixrevik$bulkWorlds()
        ).method_46434(PANEL_M, self.field_22790 - 54, PANEL_W, 20).method_46431());

        // The popup receives the panel's current parent id when it opens.
        self.method_37063(class_4185.method_46430(
                class_2561.method_43471("ixrevik.button.new_folder"),
                btn -> ixrevik$popup.show(ixrevik$folderPanel.getCurrentParentId())
        ).method_46434(PANEL_M, self.field_22790 - 30, PANEL_W, 20).method_46431());
    }

    @Unique
    private void ixrevik$bulkWorlds() {
        class_528 list = ((SelectWorldScreenAccessor) this).ixrevik$getLevelList();
        // The list is fetched before this check and is handed on unchecked, so BulkFolderOps
        // receives whatever the accessor returns.
        if (ixrevik$folderPanel == null) return;
        int n = BulkFolderOps.addVisibleWorldsToFolder(list, ixrevik$folderPanel.getSelectedFolderId());
        // A negative count gets the bulk_no_folder toast and skips the refresh.
        if (n < 0) {
            IxrevikToast.show(class_310.method_1551(), class_2561.method_43471("ixrevik.toast.bulk_no_folder"), class_2561.method_43473());
            return;
        }
        // Counts of zero and above both refresh before the toast is shown.
        ixrevik$triggerRefresh();
        if (n == 0) {
            IxrevikToast.show(class_310.method_1551(), class_2561.method_43471("ixrevik.toast.bulk_none"), class_2561.method_43473());
        } else {
            // The count is passed as the translation argument, so with n = 3 the bulk_ok text
            // receives 3.
            IxrevikToast.show(class_310.method_1551(), class_2561.method_43469("ixrevik.toast.bulk_ok", n), class_2561.method_43473());
        }
    }

    // ── Inject: render ──────────────────────────────────────────────────────

    @Inject(method = "render", at = @At("TAIL"))
    private void ixrevik$render(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Drag ghost — floats just above the cursor while dragging
        if (DragDropHandler.isDragging()) {
            // The drag position is updated each frame from the render's own mouse coordinates.
            DragDropHandler.updateDrag(mouseX, mouseY);

            int gw = 110, gh = 14;
            int gx = mouseX - gw / 2;
            // The label is 110 by 14, centred on the cursor horizontally, with its centre 12
            // pixels above it. With the mouse at (200, 100) it spans x = 145 to 255 and y = 81 to
            // 95.
            int gy = mouseY - 12 - gh / 2;
            ctx.method_25294(gx, gy, gx + gw, gy + gh, 0xDD2ECC71);
            ctx.method_49601(gx, gy, gw, gh, 0xFF27AE60);

            var tr = class_310.method_1551().field_1772;
            String name = DragDropHandler.getDraggingEntry();
            if (name != null) {
                // Names longer than 22 characters keep their first 19 and gain "...", which makes
                // 22. A 30-character name shows only its first 19.
                String disp = name.length() > 22 ? name.substring(0, 19) + "..." : name;
                ctx.method_27534(tr, class_2561.method_43470(disp), gx + gw / 2, gy + 3, 0xFFFFFF);
            }
        }
    }

    // ── Popup key/char forwarding ───────────────────────────────────────────

    @Override
    public boolean ixrevik$handlePopupKeyPressed(int keyCode, int scanCode, int modifiers) {
        // When the popup is missing or hidden this returns false, reporting the key as unhandled.
        if (ixrevik$popup != null && ixrevik$popup.isVisible()) {
            return ixrevik$popup.method_25404(keyCode, scanCode, modifiers);
        }
        return false;
    }

    @Override
    public boolean ixrevik$handlePopupCharTyped(char chr, int modifiers) {
        if (ixrevik$popup != null && ixrevik$popup.isVisible()) {
            return ixrevik$popup.method_25400(chr, modifiers);
        }
        return false;
    }

    @Override
    public boolean ixrevik$isNewFolderPopupVisible() {
        return ixrevik$popup != null && ixrevik$popup.isVisible();
    }
}
