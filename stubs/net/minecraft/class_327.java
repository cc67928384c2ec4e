/*
 * Stand-in for the game's text renderer: measures text at a fixed 6 px per character, with
 * 9 px lines. Drawing itself is done by the draw context.
 */
package net.minecraft;

public class class_327 {

    public static final int CHAR_WIDTH = 6;
    public static final int LINE_HEIGHT = 9;

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }
}
