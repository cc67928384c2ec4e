package com.ixrevik.api;

import java.util.function.BiConsumer;

/**
 * Folder panel operations usable without depending on the concrete widget type.
 */
public interface IFolderPanelWidget {

    /** Returns the folder ID of the folder that is currently "open" (navigation root). */
    String getCurrentParentId();

    /**
     * Registers a callback that fires when the user right-clicks a folder row.
     * Parameters: (String folderId, int[] position {x, y}).
     */
    void setOnRightClick(BiConsumer<String, int[]> callback);
}
