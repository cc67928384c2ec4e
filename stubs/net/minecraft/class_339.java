/*
 * Stand-in for the game's clickable widget: a rectangle with a message that draws itself and
 * may take mouse, key and character input. Input methods do nothing unless overridden.
 */
package net.minecraft;

public abstract class class_339 {

    private int x;
    private int y;
    private int width;
    private int height;
    private final class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_25368() { return width; }

    public int method_25364() { return height; }

    public void method_25358(int width) { this.width = width; }

    public void method_53533(int height) { this.height = height; }

    public class_2561 getMessage() { return message; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Always false in this stub; the game's widget returns true for a left click inside it when it
     * is active and visible.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }

    public boolean method_25405(double mouseX, double mouseY) {
        // The game's widget also requires being active and visible; this stub checks only the
        // rectangle.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    protected abstract void method_47399(class_6382 output);
}
