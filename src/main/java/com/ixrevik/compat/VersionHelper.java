package com.ixrevik.compat;

/**
 * Flags for the Minecraft version this build targets.
 */
public final class VersionHelper {
    /**
     * Both flags are fixed at true, so any branch on them always takes the same path.
     */
    public static final boolean IS_1_21_OR_ABOVE = true;

    public static final boolean IS_1_21_5_OR_ABOVE = true;

    private VersionHelper() {}
}
