/*
 * Stand-in for the game's client: one instance for a game directory, holding the open screen,
 * the text renderer, the keyboard, a 427x240 window, a printing toast manager and a silent
 * sound manager.
 */
package net.minecraft;

import java.nio.file.Path;

public class class_310 {

    public static final int WINDOW_WIDTH = 427;
    public static final int WINDOW_HEIGHT = 240;

    private static class_310 instance;

    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 keyboard = new class_309(this);

    private final Path gameDir;
    private final Window window = new Window();
    private final ToastManager toastManager = new ToastManager();
    private final SoundManager soundManager = new SoundManager();

    /** Creates the client for this game directory and makes it the one instance. */
    public class_310(Path gameDir) {
        this.gameDir = gameDir;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public Path getGameDir() { return gameDir; }

    /** Opens a screen (null closes it) and builds it at the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public ToastManager method_1566() { return toastManager; }

    public SoundManager method_1483() { return soundManager; }

    public Window method_22683() { return window; }

    /** The game window, at its scaled size. */
    public static final class Window {

        public int method_4486() { return WINDOW_WIDTH; }

        public int method_4502() { return WINDOW_HEIGHT; }
    }

    /** Prints each toast at once as "toast: <title> | <description>". */
    public static final class ToastManager {

        public void method_1999(class_370 toast) {
            System.out.println("toast: " + toast.getTitle().getString() + " | " + toast.getDescription().getString());
            System.out.flush();
        }
    }

    /** Plays nothing. */
    public static final class SoundManager {

        public void method_4873(class_1109 sound) {}
    }
}
