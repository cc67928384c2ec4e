package com.ixrevik.compat;

import net.minecraft.class_2960;

/**
 * Creates identifiers from a namespaced path string.
 */
public final class IdentifierHelper {

    /**
     * Single place that calls method_60654 with the given path string.
     */
    public static class_2960 of(String namespacedPath) {
        return class_2960.method_60654(namespacedPath);
    }

    private IdentifierHelper() {}
}
