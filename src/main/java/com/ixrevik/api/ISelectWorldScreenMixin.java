package com.ixrevik.api;

/**
 * Ixrevik state added to the select-world screen via mixin.
 */
public interface ISelectWorldScreenMixin {

    /** Returns the ID of the currently selected folder, or {@code "__all__"} if none. */
    String ixrevik$getActiveFolderId();

    /** Shows Ixrevik's context menu at the given screen coordinates for the given world folder. */
    void ixrevik$showContextMenu(int mouseX, int mouseY, String worldFolder);

    /** Delegates a {@code keyPressed} call to Ixrevik's internal popup (create/edit folder). */
    boolean ixrevik$handlePopupKeyPressed(int keyCode, int scanCode, int modifiers);

    /** Delegates a {@code charTyped} call to Ixrevik's internal popup. */
    boolean ixrevik$handlePopupCharTyped(char chr, int modifiers);

    /** Returns {@code true} if Ixrevik's new-folder popup is currently visible. */
    boolean ixrevik$isNewFolderPopupVisible();
}
