package com.ixrevik.api;

/**
 * Ixrevik state added to the multiplayer screen via mixin.
 */
public interface IMultiplayerScreenMixin {

    /** Returns the ID of the currently selected server folder, or {@code "__all__"} if none. */
    String ixrevik$getActiveServerFolderId();

    /** Shows Ixrevik's server context menu at the given screen coordinates. */
    void ixrevik$showServerContextMenu(int mouseX, int mouseY, String serverAddress);

    /** Returns the current search box text. */
    String ixrevik$getSearchQuery();

    /**
     * Returns true only when a visible popup took the key; otherwise the screen handles it.
     */
    boolean ixrevik$handlePopupKeyPressed(int keyCode, int scanCode, int modifiers);

    boolean ixrevik$handlePopupCharTyped(char chr, int modifiers);

    /**
     * The keyboard mixins check this before routing input to the popup.
     */
    boolean ixrevik$isNewFolderPopupVisible();
}
