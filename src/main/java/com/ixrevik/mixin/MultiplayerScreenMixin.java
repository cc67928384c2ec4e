/*
 * Adds Ixrevik's server-folder controls to the target screen once its init finishes: a folder
 * panel, a context menu, a create/edit popup, a search box and three buttons, reachable through
 * IMultiplayerScreenMixin. Each change to server-folder membership edits FolderManager's server
 * list, saves it with saveServers, then calls ixrevik$refresh so the list widget rebuilds.
 * DragDropHandler tracks drags: render draws the dragged address each frame, and a click on the
 * panel during a drag drops that address into the folder under the cursor. The widget fields stay
 * null until init runs, so the interface methods check them first.
 */
package com.ixrevik.mixin;

import com.ixrevik.api.IMultiplayerScreenMixin;
import com.ixrevik.api.IServerListWidgetMixin;
import com.ixrevik.data.FolderManager;
import com.ixrevik.data.IxrevikFolder;
import com.ixrevik.screen.IxrevikBackupScreen;
import com.ixrevik.screen.ServerFolderAssignScreen;
import com.ixrevik.util.BulkFolderOps;
import com.ixrevik.util.IxrevikToast;
import com.ixrevik.widget.ContextMenuWidget;
import com.ixrevik.widget.DragDropHandler;
import com.ixrevik.widget.FolderPanelWidget;
import com.ixrevik.widget.NewFolderPopupWidget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4267;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public class MultiplayerScreenMixin implements IMultiplayerScreenMixin {

    /**
     * Panel width and left margin; the three buttons reuse both, so they line up under the panel.
     */
    @Unique private static final int PANEL_W = 140;
    @Unique private static final int PANEL_M = 4;

    /**
     * Set only in ixrevik$init and null before it.
     */
    @Unique private FolderPanelWidget ixrevik$panel;
    @Unique private ContextMenuWidget ixrevik$menu;
    @Unique private NewFolderPopupWidget ixrevik$popup;
    @Unique private class_342 ixrevik$searchBox;

    /**
     * The list widget that ixrevik$refresh and ixrevik$bulkServers work on.
     */
    @Shadow protected class_4267 field_3043;

    // -------------------------------------------------------------------------
    // IMultiplayerScreenMixin implementation
    // -------------------------------------------------------------------------

    @Override
    public String ixrevik$getActiveServerFolderId() {
        // Falls back to "__all__" before init has built the panel.
        return ixrevik$panel != null ? ixrevik$panel.getSelectedFolderId() : "__all__";
    }

    @Override
    public String ixrevik$getSearchQuery() {
        // Empty before init has built the box.
        return ixrevik$searchBox != null ? ixrevik$searchBox.method_1882() : "";
    }

    @Override
    public void ixrevik$showServerContextMenu(int mouseX, int mouseY, String serverAddress) {
        class_500 self = (class_500)(Object)this;
        // Relies on init having created ixrevik$menu. clear() drops items from any earlier menu.
        ixrevik$menu.clear();
        ixrevik$menu.addItem(class_2561.method_43471("ixrevik.menu.assign_to_folder"), () ->
                class_310.method_1551().method_1507(new ServerFolderAssignScreen(self, serverAddress)));
        ixrevik$menu.addSeparator();
        ixrevik$menu.addItem(class_2561.method_43471("ixrevik.menu.remove_from_folder"), () -> {
            // Takes the address out of every server folder, not only the one being viewed, then
            // saves and rebuilds.
            FolderManager.getInstance().getServerFolders().forEach(f -> f.removeEntry(serverAddress));
            FolderManager.getInstance().saveServers();
            ixrevik$refresh();
        });
        ixrevik$menu.show(mouseX, mouseY);
    }

    // -------------------------------------------------------------------------

    @Unique
    private void ixrevik$refresh() {
        class_500 self = (class_500)(Object)this;
        // Skips the rebuild while the list widget or field_3040, the servers argument, is still
        // null. The reset runs before setServers, so the rebuild is not skipped for an unchanged
        // folder.
        if (field_3043 != null && self.field_3040 != null) {
            ((IServerListWidgetMixin) field_3043).ixrevik$resetServerLastFolder();
            ((MultiplayerServerListWidgetAccessor) field_3043).ixrevik$callSetServers(self.field_3040);
        }
    }

    // Moves the dragged server into the folder under the cursor.
    @Unique
    public void ixrevik$handleDrop(int mouseX, int mouseY) {
        if (!DragDropHandler.isDragging() || ixrevik$panel == null) return;
        String address = DragDropHandler.getDraggingEntry();
        // The drag ends before the target is checked, so a drop on empty space, on "__all__" or on
        // the ".." row still ends it without changing any folder.
        DragDropHandler.endDrag();
        // A drag that carries no entry only ends the drag.
        if (address == null) return;

        String targetId = ixrevik$panel.getFolderAt(mouseX, mouseY);
        if (targetId == null || targetId.equals("__all__") || targetId.equals("..")) return;

        // Clearing the address from every folder first leaves the dropped server in the target
        // folder only; if targetId matches no stored folder, the address ends up in none.
        FolderManager.getInstance().getServerFolders().forEach(f -> f.removeEntry(address));
        FolderManager.getInstance().findServerFolderById(targetId).ifPresent(f -> f.addEntry(address));
        FolderManager.getInstance().saveServers();
        ixrevik$refresh();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void ixrevik$init(CallbackInfo ci) {
        class_500 self = (class_500)(Object)this;
        class_310 mc = class_310.method_1551();

        // The panel runs from y=32 to 80 px above the bottom, clear of the buttons below it.
        // Example: a height of 240 gives panelH 128.
        int panelY = 32;
        int panelH = self.field_22790 - panelY - 80;

        // The selection callback rebuilds the list each time the panel reports a folder.
        ixrevik$panel = new FolderPanelWidget(
            PANEL_M, panelY, PANEL_W, panelH, folderId -> ixrevik$refresh(), true) {
            // Override mouseClicked to intercept drag drops
            @Override
            public boolean method_25402(double mx, double my, int button) {
                if (DragDropHandler.isDragging()) {
                    MultiplayerScreenMixin.this.ixrevik$handleDrop((int) mx, (int) my);
                    // Returning true consumes the click, so the panel's own handling in super does
                    // not also run for the drop.
                    return true;
                }
                return super.method_25402(mx, my, button);
            }
        };

        ixrevik$panel.setOnRightClick((folderId, pos) -> {
            // These special rows are not stored folders, so they get no menu.
            if (folderId.equals("__all__") || folderId.equals(".."))
                return;
            // An ID with no stored server folder shows no menu.
            FolderManager.getInstance().findServerFolderById(folderId).ifPresent(folder -> {
                ixrevik$menu.clear();
                ixrevik$menu.addItem(class_2561.method_43471("ixrevik.menu.edit_folder"),
                    () -> ixrevik$popup.edit(folder));
                ixrevik$menu.addItem(class_2561.method_43471("ixrevik.menu.delete_folder"), () -> {
                    // removeServerFolder saves servers.json itself, so only the rebuild is left to
                    // do.
                    FolderManager.getInstance().removeServerFolder(folderId);
                    ixrevik$refresh();
                });
                ixrevik$menu.show(pos[0], pos[1]);
            });
        });

        // Created after the panel. The right-click callback reads ixrevik$menu only on a click,
        // after init has finished.
        ixrevik$menu = new ContextMenuWidget(mc.field_1772);

        int searchW = 140;
        // Right-aligned with a 10 px margin: a screen width of 400 gives x = 400 - 140 - 10 = 250,
        // at y 8, 140 by 16 px.
        ixrevik$searchBox = new class_342(
            mc.field_1772, self.field_22789 - searchW - 10, 8, searchW, 16,
            class_2561.method_43471("ixrevik.search.hint"));
        // Each text change reported to this listener rebuilds the list.
        ixrevik$searchBox.method_1863(s -> ixrevik$refresh());

        // Placed 140 px left of and 80 px above the screen centre; a 400 by 240 screen gives (60,
        // 40).
        int popupX = self.field_22789 / 2 - 140;
        int popupY = self.field_22790 / 2 - 80;
        ixrevik$popup = new NewFolderPopupWidget(popupX, popupY, mc.field_1772, () -> ixrevik$refresh()) {
            @Override
            protected void saveFolder(String name, int color) {
                // The parent is read from the panel when the popup saves, so the folder lands in
                // whichever folder is open then; addServerFolder saves servers.json.
                IxrevikFolder f = new IxrevikFolder(name, color,
                        MultiplayerScreenMixin.this.ixrevik$panel.getCurrentParentId());
                f.setIcon(selectedIcon);
                FolderManager.getInstance().addServerFolder(f);
            }
        };

        self.method_37063(ixrevik$panel);
        self.method_37063(ixrevik$menu);
        self.method_37063(ixrevik$popup);
        self.method_37063(ixrevik$searchBox);

        // With a height of 240 the three buttons sit at y 164, 186 and 210, four pixels below the
        // panel's bottom edge at 160.
        self.method_37063(class_4185.method_46430(
            class_2561.method_43471("ixrevik.button.backup"),
            btn -> mc.method_1507(new IxrevikBackupScreen(self, true))
        ).method_46434(PANEL_M, self.field_22790 - 76, PANEL_W, 20).method_46431());

        self.method_37063(class_4185.method_46430(
            class_2561.method_43471("ixrevik.button.bulk_assign_visible"),
            btn -> ixrevik$bulkServers()
        ).method_46434(PANEL_M, self.field_22790 - 54, PANEL_W, 20).method_46431());

        // The new folder's parent is the folder the panel is showing when the button is clicked.
        self.method_37063(class_4185.method_46430(
            class_2561.method_43471("ixrevik.button.new_folder"),
            btn -> ixrevik$popup.show(ixrevik$panel.getCurrentParentId())
        ).method_46434(PANEL_M, self.field_22790 - 30, PANEL_W, 20).method_46431());
    }

    @Unique
    private void ixrevik$bulkServers() {
        // Does nothing before init or while there is no list widget.
        if (ixrevik$panel == null || field_3043 == null) return;
        int n = BulkFolderOps.addVisibleServersToFolder(field_3043, ixrevik$panel.getSelectedFolderId());
        // A negative count shows the bulk_no_folder toast and returns without a rebuild; a count
        // of zero or more rebuilds first.
        if (n < 0) {
            IxrevikToast.show(class_310.method_1551(),
                class_2561.method_43471("ixrevik.toast.bulk_no_folder"), class_2561.method_43473());
            return;
        }
        ixrevik$refresh();
        if (n == 0) {
            IxrevikToast.show(class_310.method_1551(),
                class_2561.method_43471("ixrevik.toast.bulk_none"), class_2561.method_43473());
        } else {
            // The count is the translation argument, so adding 3 servers shows
            // ixrevik.toast.bulk_ok filled with 3.
            IxrevikToast.show(class_310.method_1551(),
                class_2561.method_43469("ixrevik.toast.bulk_ok", n), class_2561.method_43473());
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void ixrevik$render(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Draws nothing unless a drag is active; during a drag, updateDrag gets the cursor
        // position on every frame before drawing.
        if (!DragDropHandler.isDragging()) return;
        DragDropHandler.updateDrag(mouseX, mouseY);
        int bx = mouseX, by = mouseY - 12;
        // The fill and the outline share the same 110 by 14 px bounds, centred on the cursor's x
        // and 12 px above the cursor.
        ctx.method_25294(bx - 55, by - 7, bx + 55, by + 7, 0xDD3498DB);
        ctx.method_49601(bx - 55, by - 7, 110, 14, 0xFF5DADE2);
        class_327 tr = class_310.method_1551().field_1772;
        String address = DragDropHandler.getDraggingEntry();
        if (address != null) {
            // Addresses longer than 22 characters are cut to 19 plus "...", 22 in all; a
            // 30-character address shows its first 19.
            String display = address.length() > 22 ? address.substring(0, 19) + "..." : address;
            ctx.method_27534(tr, class_2561.method_43470(display), bx, by - 4, 0xFFFFFF);
        }
    }

    @Override
    public boolean ixrevik$handlePopupKeyPressed(int keyCode, int scanCode, int modifiers) {
        // Returning false while the popup is hidden or not yet built lets ScreenKeyboardMixin fall
        // through to the screen's own keyPressed.
        if (ixrevik$popup != null && ixrevik$popup.isVisible())
            return ixrevik$popup.method_25404(keyCode, scanCode, modifiers);
        return false;
    }

    @Override
    public boolean ixrevik$handlePopupCharTyped(char chr, int modifiers) {
        // KeyboardMixin calls this once per char, after splitting a codepoint beyond the BMP into
        // two chars.
        if (ixrevik$popup != null && ixrevik$popup.isVisible())
            return ixrevik$popup.method_25400(chr, modifiers);
        return false;
    }

    @Override
    public boolean ixrevik$isNewFolderPopupVisible() {
        // KeyboardMixin checks this before sending a codepoint here and cancelling normal char
        // handling.
        return ixrevik$popup != null && ixrevik$popup.isVisible();
    }
}
