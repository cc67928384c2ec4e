/*
 * Builds a toast of one fixed kind from the given title and description and hands it to the client
 * for display in a single call.
 */
package com.ixrevik.util;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

/**
 * Küçük bilgi bildirimi (Minecraft toast) göstermek için yardımcı.
 */
public final class IxrevikToast {
    private IxrevikToast() {}

    public static void show(class_310 client, class_2561 title, class_2561 description) {
        client.method_1566().method_1999(class_370.method_29047(client, class_370.class_9037.field_47588, title, description));
    }
}
