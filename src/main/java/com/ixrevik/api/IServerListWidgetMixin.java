package com.ixrevik.api;

/**
 * Ixrevik state added to the multiplayer server list widget via mixin.
 */
public interface IServerListWidgetMixin {

    /** Clears Ixrevik's last-known folder ID so the next refresh rebuilds the list. */
    void ixrevik$resetServerLastFolder();
}
