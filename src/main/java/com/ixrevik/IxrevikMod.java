/*
 * Runs once at client startup: FolderManager.init loads the saved world and server folders, then a
 * line is logged saying the mod has loaded.
 */
package com.ixrevik;

import com.ixrevik.data.FolderManager;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxrevikMod implements ClientModInitializer {

    public static final String MOD_ID = "ixrevik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        FolderManager.getInstance().init();
        LOGGER.info("Ixrevik loaded. Time to get organized.");
    }
}
