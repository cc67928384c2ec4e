/*
 * Stand-in for the game's text formatting codes: only the constants the mod names. Text keeps
 * them, but the stand-in draws every string in the colour its caller passes.
 */
package net.minecraft;

public enum class_124 {
    field_1080,
    field_1056,
    field_1068
}
