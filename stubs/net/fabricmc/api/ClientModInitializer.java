/*
 * Stand-in for Fabric Loader's client entrypoint type (Fabric Loader is not available here).
 * The launcher in net.fabricmc.loader.launch creates each "client" entrypoint named in a
 * fabric.mod.json and calls it once, before the client starts.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
