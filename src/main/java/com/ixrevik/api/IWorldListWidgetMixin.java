package com.ixrevik.api;

/**
 * Ixrevik state added to the world list widget via mixin.
 */
public interface IWorldListWidgetMixin {

    /** Clears Ixrevik's last-known folder ID so the next refresh rebuilds the list. */
    void ixrevik$resetLastFolder();
}
