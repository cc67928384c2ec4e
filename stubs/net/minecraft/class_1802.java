/*
 * Stand-in for the game's item constants: only air, which the item registry returns for
 * the air id and for malformed ids.
 */
package net.minecraft;

public final class class_1802 {

    public static final class_1792 field_8162 = new class_1792(class_2960.method_60655("minecraft", "air"));

    private class_1802() {}
}
