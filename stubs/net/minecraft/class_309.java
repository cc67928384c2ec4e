/*
 * Stand-in for the game's keyboard handler: passes typed characters and key presses to the
 * screen that is open at that moment.
 */
package net.minecraft;

public class class_309 {

    public static final int ACTION_RELEASE = 0;
    public static final int ACTION_PRESS = 1;

    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void onChar(long window, int codePoint, int modifiers) {
        for (char c : Character.toChars(codePoint)) {
            class_437 screen = client.field_1755;
            if (screen != null) screen.method_25400(c, modifiers);
        }
    }

    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        class_437 screen = client.field_1755;
        if (screen != null && action != ACTION_RELEASE) screen.method_25404(key, scancode, modifiers);
    }
}
